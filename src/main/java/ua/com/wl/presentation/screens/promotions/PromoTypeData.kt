package ua.com.wl.presentation.screens.promotions

import androidx.annotation.StringRes

/** One promotion type of the filter: its wire [value], its [title] and whether it is ticked. */
data class PromoTypeData(
    val value: String,
    @StringRes val title: Int,
    val isChecked: Boolean
)
