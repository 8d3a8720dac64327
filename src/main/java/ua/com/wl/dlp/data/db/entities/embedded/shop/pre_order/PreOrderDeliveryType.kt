package ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order

/**
 * How the order is received. Stored by constant name.
 */
enum class PreOrderDeliveryType {
    IN_PLACE, TAKEAWAY, DELIVERY
}
