/*
 * Gson-mapped shop summary for a booking: id, name and thumbnail logo URL, all declared non-null.
 */
package ua.com.wl.dlp.data.api.responses.embedded.booking

import com.google.gson.annotations.SerializedName

data class BookedShopDto(

    @SerializedName("id")
    val id: Long,

    @SerializedName("name")
    val name: String,

    @SerializedName("thumb_logo")
    val thumbLogoUrl: String

)
