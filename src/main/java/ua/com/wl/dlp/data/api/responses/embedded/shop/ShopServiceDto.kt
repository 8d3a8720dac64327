/*
 * A service a shop offers: its type and service code, both nullable strings.
 */
package ua.com.wl.dlp.data.api.responses.embedded.shop

import com.google.gson.annotations.SerializedName

data class ShopServiceDto(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("service_code")
    val serviceCode: String? = null,
)
