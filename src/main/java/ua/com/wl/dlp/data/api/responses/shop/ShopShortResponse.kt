package ua.com.wl.dlp.data.api.responses.shop

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.another.LocationDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.ContactsDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.ShopChainDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.ShopCityDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.ShopServiceDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.BaseShopPermissionsDto

/**
 * A shop in a list, with the permissions of the kind the call returns.
 */
open class ShopShortResponse<P : BaseShopPermissionsDto>(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String?,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("about")
    val about: String? = null,
    @SerializedName("schedule")
    val schedule: String? = null,
    @SerializedName("thumb_logo")
    val thumbLogoUrl: String? = null,
    @SerializedName("thumb_photo")
    val thumbPhotoUrl: String? = null,
    @SerializedName("thumb_photos")
    val thumbPhotoUrls: List<String>? = null,
    @SerializedName("distance")
    val distance: Double? = null,
    @SerializedName("location")
    val location: LocationDto? = null,
    @SerializedName("contacts")
    val contacts: ContactsDto? = null,
    @SerializedName("services")
    val services: List<ShopServiceDto>? = null,
    @SerializedName("city")
    val city: ShopCityDto? = null,
    @SerializedName("chain")
    val chain: ShopChainDto? = null,
    @SerializedName("permissions")
    val permissions: P? = null,
)
