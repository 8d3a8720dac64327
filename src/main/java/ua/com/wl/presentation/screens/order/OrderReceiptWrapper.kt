package ua.com.wl.presentation.screens.order

/**
 * One row of the order's receipt as OrderScreen shows it: the item, its quantity, the bonuses it
 * brought, its total and, with a discount, the discounted total.
 */
data class OrderReceiptWrapper(
    val receiptId: String?,
    val productQuantity: String?,
    val productTotal: String?,
    val isThereDiscount: Boolean,
    val discountTotal: String?,
    val points: String,
)
