package ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order

/**
 * Whether the operator should call back. Stored by constant name.
 */
enum class PreOrderOperatorCallback {
    WAITING, NOT_NEEDED
}
