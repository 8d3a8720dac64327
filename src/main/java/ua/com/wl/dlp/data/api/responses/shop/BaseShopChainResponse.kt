package ua.com.wl.dlp.data.api.responses.shop

import com.google.gson.annotations.SerializedName

/**
 * A shop of a chain.
 */
open class BaseShopChainResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("is_active")
    val isActive: Boolean,
)
