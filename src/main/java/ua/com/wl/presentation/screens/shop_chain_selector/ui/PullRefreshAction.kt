/*
 * Wraps a call to refresh with two paging lists and two states in a no-argument function object,
 * so it can be passed where a () -> Unit is expected.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.Shop

internal class PullRefreshAction(
    private val chainPagingData: LazyPagingItems<Chain>,
    private val shopPagingData: LazyPagingItems<Shop>,
    private val refreshingState: MutableState<Boolean>,
    private val isShopChainSupportedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The four arguments pass through unchanged, in this fixed order.
        refresh(
            chainPagingData,
            shopPagingData,
            refreshingState,
            isShopChainSupportedState
        )
    }
}
