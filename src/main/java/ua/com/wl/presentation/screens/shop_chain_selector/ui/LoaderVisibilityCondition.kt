/*
 * Reports a loader condition as a function object by combining the shop paging load state with two
 * Compose states, reading all of them fresh on every call.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.paging.compose.LazyPagingItems
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.state_screen.isRefreshLoading

/**
 * True while shops are refreshing for a selected chain and chains are supported.
 */
internal class LoaderVisibilityCondition(
    private val shopPagingData: LazyPagingItems<Shop>,
    private val isShopChainSupportedState: MutableState<Boolean>,
    private val chainState: State<Chain?>
) : () -> Boolean {

    override fun invoke(): Boolean {
        // All three must hold: a refresh load in progress, chain support switched on, and a chain
        // with a non-null id, so a null chain also gives false.
        return shopPagingData.loadState.isRefreshLoading() &&
        isShopChainSupportedState.value &&
        chainState.value?.id != null
    }

}
