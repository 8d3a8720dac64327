package ua.com.wl.presentation.screens.promotions

import androidx.annotation.StringRes

/** One promo type option of the promotions filter: its API value, its title and whether it is ticked. */
data class PromoTypeData(
    val value: String,
    @StringRes val title: Int,
    val isChecked: Boolean,
)
