package ua.com.wl.dlp.data.api.responses.shop.chain

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.shop.ContactsDto
import ua.com.wl.dlp.data.api.responses.shop.BaseShopChainResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopCategoryDto

/**
 * A chain of shops with its shops of the kind the call returns.
 */
open class BaseChainResponse<S : BaseShopChainResponse>(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("landing_link")
    val landingLink: String? = null,
    @SerializedName("contacts")
    val contacts: ContactsDto,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("categories")
    val categories: List<ShopCategoryDto>? = null,
    @SerializedName("shops")
    val shops: List<S> = emptyList(),
)
