/*
 * Room entity for the shops table that mixes plain columns with four embedded groups: location,
 * contacts, permissions and booking params, plus pre-order params. The columns of each group are
 * stored under their prefix, such as location_ or pre_order_param_, so equal field names in
 * different groups do not clash. List-typed columns such as photo URLs and services need Room type
 * converters to be stored. Booking and pre-order params are mutable; the two extension setters
 * assign them through copy() on the given value, and chainId is kept only in memory.
 */
package ua.com.wl.dlp.data.db.entities.shop

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import ua.com.wl.dlp.data.db.entities.embedded.shop.BookingParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.Contacts
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopLocation
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopPreOrderParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopService
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.ShopPermissions

/**
 * A shop of a chain, with what the user last filled in for a booking or a pre-order there.
 */
@Entity(tableName = Shop.TABLE_NAME)
data class Shop(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "name")
    val name: String?,
    @ColumnInfo(name = "about")
    val about: String? = null,
    @ColumnInfo(name = "address")
    val address: String? = null,
    @ColumnInfo(name = "schedule")
    val schedule: String? = null,
    @ColumnInfo(name = "is_pending")
    val isPending: Boolean? = null,
    @ColumnInfo(name = "thumb_logo_url")
    val thumbLogoUrl: String? = null,
    @ColumnInfo(name = "thumb_photo_url")
    val thumbPhotoUrl: String? = null,
    @ColumnInfo(name = "thumb_photo_urls")
    val thumbPhotoUrls: List<String>? = null,
    @ColumnInfo(name = "services")
    val services: List<ShopService>? = null,
    @ColumnInfo(name = "distance")
    val distance: Double? = null,
    @ColumnInfo(name = "is_current")
    val isCurrent: Boolean = false,
    @ColumnInfo(name = "index_in_response")
    val indexInResponse: Int = 0,
    @Embedded(prefix = "location_")
    val location: ShopLocation? = null,
    @Embedded(prefix = "contact_")
    val contacts: Contacts? = null,
    @Embedded(prefix = "permission_")
    val permissions: ShopPermissions? = null,
    @Embedded(prefix = "booking_param_")
    var bookingParams: BookingParams? = null,
    @Embedded(prefix = "pre_order_param_")
    var preOrderParams: ShopPreOrderParams? = null,
) {
    /** The shop's chain as a shops list gives it; no column (the stored link is the ShopChain). */
    @Ignore
    var chainId: Long? = null

    companion object {
        const val TABLE_NAME = "shops"
    }
}

/**
 * Null clears the stored booking params. Any other value is passed through its copy() before it is
 * assigned.
 */
fun Shop.setBookingParams(bookingParams: BookingParams?) {
    this.bookingParams = bookingParams?.copy()
}

/**
 * Works like the booking setter: null clears the field, and any other value is passed through
 * copy() before it is assigned.
 */
fun Shop.setPreOrderParams(preOrderParams: ShopPreOrderParams?) {
    this.preOrderParams = preOrderParams?.copy()
}
