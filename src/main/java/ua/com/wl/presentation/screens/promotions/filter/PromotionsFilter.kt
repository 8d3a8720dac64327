/*
 * Holds the promotion filter choice as a Parcelable; by default there is no shop, no overall type
 * and no type list, with ordering PERCENT_DESC.
 */
package ua.com.wl.presentation.screens.promotions.filter

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import ua.com.wl.dlp.domain.interactors.PromoOrderBy

@Keep
@Parcelize
data class PromotionsFilter(
    val shopId: Long? = null,
    val isOverallType: Boolean = false,
    val promoType: List<String>? = null,
    val promoOrderBy: PromoOrderBy? = PromoOrderBy.PERCENT_DESC,
) : Parcelable
