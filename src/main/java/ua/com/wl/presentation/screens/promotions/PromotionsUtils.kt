/*
 * Defines the fixed option lists for the promotion-type filter. Each PromoTypeData pairs the value
 * of a PromoOverallType or PromoType constant with a string resource for its title, and every
 * entry starts unchecked. The two lists are independent: one holds two broad kinds, the other
 * holds six finer kinds.
 */
package ua.com.wl.presentation.screens.promotions

import io.uployal.brokenbro.R
import ua.com.wl.dlp.domain.interactors.PromoOverallType
import ua.com.wl.dlp.domain.interactors.PromoType

/**
 * Broad kinds only: discount and cash back, each taking its value from PromoOverallType.
 */
val overallPromoTypes: List<PromoTypeData> = listOf(
    PromoTypeData(
        value = PromoOverallType.DISCOUNT.value,
        title = R.string.DISCOUNT,
        isChecked = false
    ),
    PromoTypeData(
        value = PromoOverallType.CASH_BACK.value,
        title = R.string.CASH_BACK,
        isChecked = false
    ),
)

/**
 * Finer kinds in display order. Four entries use PromoType constants whose names join two types,
 * so each of those checkboxes stands for one combined constant.
 */
val promoTypes: List<PromoTypeData> = listOf(
    // offer discount product
    PromoTypeData(
        value = PromoType.OFFER_DISCOUNT_AND_PRODUCT_DISCOUNT.value,
        title = R.string.OFFER_DISCOUNT,
        isChecked = false
    ),
    // offer cash back product
    PromoTypeData(
        value = PromoType.OFFER_CASH_BACK_AND_PRODUCT_CASH_BACK.value,
        title = R.string.OFFER_CASH_BACK,
        isChecked = false
    ),
    PromoTypeData(
        value = PromoType.RECEIPT_DISCOUNT.value,
        title = R.string.RECEIPT_DISCOUNT,
        isChecked = false
    ),
    PromoTypeData(
        value = PromoType.RECEIPT_CASH_BACK.value,
        title = R.string.RECEIPT_CASH_BACK,
        isChecked = false
    ),
    // category tree discount
    PromoTypeData(
        value = PromoType.CATEGORY_DISCOUNT_AND_CATEGORY_TREE_DISCOUNT.value,
        title = R.string.CATEGORY_DISCOUNT,
        isChecked = false
    ),
    // category tree cash back
    PromoTypeData(
        value = PromoType.CATEGORY_CASH_BACK_AND_CATEGORY_TREE_CASH_BACK.value,
        title = R.string.CATEGORY_CASH_BACK,
        isChecked = false
    ),
)
