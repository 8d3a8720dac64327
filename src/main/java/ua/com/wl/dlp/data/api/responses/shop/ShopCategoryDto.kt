/*
 * Category listed on a chain: a JSON id and optional name.
 */
package ua.com.wl.dlp.data.api.responses.shop

import com.google.gson.annotations.SerializedName

data class ShopCategoryDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String? = null,
)
