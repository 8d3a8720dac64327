/*
 * DiffUtil callback for promotion lists. Rows match by id, and a matched row is reported as
 * changed whenever the two responses are not equal.
 */
package ua.com.wl.utils

import androidx.recyclerview.widget.DiffUtil
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse

class PromotionDiff : DiffUtil.ItemCallback<PromotionResponse>() {
    override fun areContentsTheSame(
        oldItem: PromotionResponse,
        newItem: PromotionResponse
    ): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: PromotionResponse,
        newItem: PromotionResponse
    ): Boolean {
        return oldItem.id == newItem.id
    }
}
