/*
 * A booking chain from the server: a required id and an optional name.
 */
package ua.com.wl.dlp.data.api.responses.embedded.booking

import com.google.gson.annotations.SerializedName

data class BookingChainDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String? = null,
)
