/*
 * Converts a chain response that carries its shops into a Chain entity. When a stored chain is
 * given, it is copied so that fields the response does not supply keep their stored values;
 * otherwise a new Chain is built. The inactive flag and count both come from the shop list. For
 * example, shops with isActive true, false, false give hasInactiveShops true and
 * inactiveShopsCount 2.
 */
package ua.com.wl.dlp.data.api.responses.shop.chain

import ua.com.wl.dlp.core.extensions.toList
import ua.com.wl.dlp.data.api.responses.embedded.shop.toContacts
import ua.com.wl.dlp.data.api.responses.shop.BaseShopChainResponse
import ua.com.wl.dlp.data.db.entities.shop.Chain

inline fun <reified ShopResponse: BaseShopChainResponse>
        BaseChainResponse<ShopResponse>.toChain(chainId: Int, currentDbChain: Chain?): Chain {
    val chain = currentDbChain?.copy(
        id = id,
        name = name,
        rawLandingLink = landingLink,
        contactsRaw = contacts.toContacts(),
        description = description,
        categoryResponses = categories.toList(),
        hasInactiveShops = shops.find { !it.isActive } != null,
        inactiveShopsCount = shops.count { !it.isActive }
    ) ?: Chain(
        id = id,
        name = name,
        rawLandingLink = landingLink,
        contactsRaw = contacts.toContacts(),
        description = description,
        categoryResponses = categories.toList(),
        hasInactiveShops = shops.find { !it.isActive } != null,
        inactiveShopsCount = shops.count { !it.isActive }
    )
    // This is set after either branch, so the caller's chainId replaces any value carried over
    // from the stored row.
    chain.chainId = chainId
    return chain
}
