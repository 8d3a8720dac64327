/*
 * Maps a booking's shop from its Gson DTO to the BookingShop database entity. Every DTO field
 * except id may be absent, and the defaults make a missing city, chain, address, mall name or
 * photo null.
 */
package ua.com.wl.dlp.data.api.responses.embedded.booking

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.db.entities.embedded.booking.BookingChain
import ua.com.wl.dlp.data.db.entities.embedded.booking.BookingCity
import ua.com.wl.dlp.data.db.entities.embedded.booking.BookingShop

/**
 * The result is built from the DTO's fields in either branch. The nested city and chain become
 * BookingCity and BookingChain, and a null nested object stays null.
 */
fun BookingShopDto.toBookingShop(
    shop: BookingShop?
): BookingShop = when (shop) {
    null -> BookingShop(
        id = id,
        name = name,
        city = city?.let { BookingCity(it.id, it.name, it.region) },
        chain = chain?.let { BookingChain(it.id, it.name) },
        address = address,
        mallName = mallName,
        image = image
    )
    else -> BookingShop(
        id = id,
        name = name,
        city = city?.let { BookingCity(it.id, it.name, it.region) },
        chain = chain?.let { BookingChain(it.id, it.name) },
        address = address,
        mallName = mallName,
        image = image
    )
}

/**
 * The shop of a booking.
 */
data class BookingShopDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String?,
    @SerializedName("city")
    val city: BookingCityDto? = null,
    @SerializedName("chain")
    val chain: BookingChainDto? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("mall_name")
    val mallName: String? = null,
    @SerializedName("thumb_photo")
    val image: String? = null,
)
