package ua.com.wl.dlp.data.db.entities.embedded.offer.variety

import androidx.room.ColumnInfo

/** The priced variant (the answer's "item") of an offer. */
data class OfferVariant(
    @ColumnInfo(name = "type")
    val type: OfferVariantType? = null,
    @ColumnInfo(name = "price")
    val price: String? = null,
    @ColumnInfo(name = "discount_price")
    val discountPrice: String? = null,
)
