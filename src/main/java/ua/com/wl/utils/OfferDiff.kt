/*
 * DiffUtil callback that matches offers by id. Contents count as unchanged only when the offers
 * are equal and their quantity also matches.
 */
package ua.com.wl.utils

import androidx.recyclerview.widget.DiffUtil
import ua.com.wl.dlp.data.db.entities.offer.Offer

object OfferDiff : DiffUtil.ItemCallback<Offer>() {
    override fun areItemsTheSame(oldItem: Offer, newItem: Offer): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Offer, newItem: Offer): Boolean {
        return oldItem == newItem && oldItem.quantity == newItem.quantity
    }
}
