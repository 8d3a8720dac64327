/*
 * Gson-read shop chain, carrying only the chain's id and name.
 */
package ua.com.wl.dlp.data.api.responses.embedded.shop

import com.google.gson.annotations.SerializedName

data class ShopChainDto(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String
)
