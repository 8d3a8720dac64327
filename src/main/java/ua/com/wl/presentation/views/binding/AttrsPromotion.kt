/*
 * Promotion display helpers: a composable color chosen by the discount flag, and a formatter for
 * percent labels.
 */
package ua.com.wl.presentation.views.binding

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import io.uployal.brokenbro.R
import java.util.Locale
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse

object AttrsPromotion {

    @Composable
    fun promotionColor(item: PromotionResponse?) = colorResource(
            id = if (item?.isDiscount == true) R.color.color_discount else R.color.color_cash_back)

    /**
     * "15.00" is printed from its float value as "15%", while "15.50" keeps its text as "15.50%".
     * A token ending in .00 that is not numeric throws from toFloat.
     */
    fun formatPercent(token: String) = if (token.endsWith(".00")) {
        String.format(Locale.US, "%.0f", token.toFloat()) + "%"
    } else {
        "$token%"
    }
}
