/*
 * With an existing Chain, copies it with new id and name and sets localState from it again. With
 * null, builds a fresh Chain.
 */
package ua.com.wl.dlp.data.api.responses.embedded.shop

import ua.com.wl.dlp.data.db.entities.shop.Chain

fun ShopChainDto.toChain(existing: Chain?): Chain =
    existing?.copy(id = id, name = name)
        ?.also { it.localState = existing.localState } ?: Chain(id = id, name = name)
