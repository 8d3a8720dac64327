package ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order

/**
 * How the order is paid. Stored by constant name.
 */
enum class PreOrderPaymentMethod {
    CASH, CARD, ONLINE
}
