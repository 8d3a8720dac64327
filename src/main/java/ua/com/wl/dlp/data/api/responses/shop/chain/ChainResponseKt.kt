/*
 * Maps a ChainResponse, including partnerId, onto a Chain entity. A stored chain is copied when
 * one is given, and a fresh Chain is built when it is null.
 */
package ua.com.wl.dlp.data.api.responses.shop.chain

import ua.com.wl.dlp.core.extensions.toList
import ua.com.wl.dlp.data.api.responses.embedded.shop.toContacts
import ua.com.wl.dlp.data.db.entities.shop.Chain

fun ChainResponse.toChain(currentDbChain: Chain?): Chain =
    currentDbChain?.copy(
        id = id,
        name = name,
        rawLandingLink = landingLink,
        contactsRaw = contacts.toContacts(),
        description = description,
        categoryResponses = categories.toList(),
        partnerId = partnerId
    )?.also { dbChain -> dbChain.chainId = currentDbChain.chainId }
        ?: Chain(
            id = id,
            name = name,
            rawLandingLink = landingLink,
            contactsRaw = contacts.toContacts(),
            description = description,
            categoryResponses = categories.toList(),
            partnerId = partnerId
        )
