/*
 * Holds a shop's phone and its home, Facebook and Instagram page links, as Gson reads them from
 * JSON.
 */
package ua.com.wl.dlp.data.api.responses.embedded.shop

import com.google.gson.annotations.SerializedName

data class ContactsDto(
    @SerializedName("phone") val phone: String,
    @SerializedName("link") val homePageUrl: String,
    @SerializedName("fb_link") val facebookPageUrl: String,
    @SerializedName("insta_link") val instagramPageUrl: String
)
