package ua.com.wl.dlp.data.db.entities.offer

import androidx.room.ColumnInfo

/** What the business allows for one offer. */
data class OfferPermissions(
    @ColumnInfo(name = "is_pre_order_allowed")
    val isPreOrderAllowed: Boolean? = null,
    @ColumnInfo(name = "promotions_hidden")
    val promotionsHidden: Boolean? = null,
    @ColumnInfo(name = "is_delivery_allowed")
    val isDeliveryAllowed: Boolean? = null,
)
