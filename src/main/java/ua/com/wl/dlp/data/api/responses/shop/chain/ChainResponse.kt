package ua.com.wl.dlp.data.api.responses.shop.chain

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.shop.ContactsDto
import ua.com.wl.dlp.data.api.responses.shop.BaseShopChainResponse

/**
 * One chain with its partner.
 */
class ChainResponse(
    id: Long,
    name: String,
    contacts: ContactsDto,
    @SerializedName("partner_id")
    val partnerId: Long? = null,
) : BaseChainResponse<BaseShopChainResponse>(id, name, contacts = contacts)
