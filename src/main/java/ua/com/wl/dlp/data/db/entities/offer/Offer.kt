package ua.com.wl.dlp.data.db.entities.offer

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import ua.com.wl.dlp.data.db.entities.embedded.offer.variety.OfferVariant
import ua.com.wl.dlp.data.db.entities.embedded.promotion.OfferPromos

/**
 * An offer (menu item) as the consumer sees it. The two in-cart fields are no columns: the cart
 * queries fill them from the `cart` row of the offer in the shop.
 */
@Entity(tableName = Offer.TABLE_NAME)
data class Offer(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "name")
    val name: String?,
    @ColumnInfo(name = "about")
    val about: String? = null,
    @ColumnInfo(name = "description")
    val description: String? = null,
    @ColumnInfo(name = "image_url")
    val imageUrl: String? = null,
    @ColumnInfo(name = "price")
    val price: String? = null,
    @ColumnInfo(name = "old_price")
    val oldPrice: String? = null,
    @ColumnInfo(name = "bonuses")
    val bonuses: String? = null,
    @ColumnInfo(name = "is_new")
    val isNew: Boolean = false,
    @ColumnInfo(name = "is_favourite")
    val isFavourite: Boolean = false,
    @ColumnInfo(name = "is_bonuses_collected")
    val isBonusesCollected: Boolean = false,
    @ColumnInfo(name = "is_weighted")
    val isWeighted: Boolean = false,
    @ColumnInfo(name = "weight_step")
    val weightStep: Float? = null,
    @ColumnInfo(name = "trade_item_id")
    val tradeItemId: Long? = null,
    @ColumnInfo(name = "shop_id")
    val shopId: Long? = null,
    @ColumnInfo(name = "ingredients")
    val ingredients: String? = null,
    @ColumnInfo(name = "is_price_hidden")
    val isPriceHidden: Boolean? = null,
    @Ignore
    val inCartQuantity: Int = 0,
    @Ignore
    val inCartAmount: Float = 0f,
    @Embedded(prefix = "permission_")
    val permissions: OfferPermissions? = null,
    @Embedded(prefix = "variant_")
    val variant: OfferVariant? = null,
    // Neither the offers table nor the answers carry these yet: null until a source fills them.
    @Ignore
    val promos: OfferPromos? = null,
    @Ignore
    val unavailable: Boolean? = null,
) {
    /** What a pre-order sends for this offer: the weight of a weighted offer, else the count. */
    val quantity: Float
        get() = if (isWeighted) inCartAmount else inCartQuantity.toFloat()

    val hasPromo: Boolean
        get() = promos != null

    /** The discount badge: the offer has an old price. */
    fun hasBadge(): Boolean = oldPrice != null

    companion object {
        const val TABLE_NAME = "offers"
    }
}
