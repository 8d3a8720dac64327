package ua.com.wl.presentation.screens.shop_chain_selector.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.paging.compose.LazyPagingItems
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.state_screen.isRefreshLoading

/**
 * Always true when chains are not supported; otherwise true once shops have
 * loaded for a selected chain and no delay is pending.
 */
internal class ShopItemsVisibilityCondition(
    private val shopPagingData: LazyPagingItems<Shop>,
    private val isShopChainSupportedState: MutableState<Boolean>,
    private val chainState: State<Chain?>,
    private val delayState: MutableState<Boolean?>
) : () -> Boolean {

    override fun invoke(): Boolean {
        // In chain mode, shops are hidden during a refresh, with no chain id, or while delayState
        // is true. Outside chain mode they always show.
        return if (isShopChainSupportedState.value)
            !shopPagingData.loadState.isRefreshLoading() &&
            isShopChainSupportedState.value &&
            chainState.value?.id != null &&
            delayState.value != true // null is also false
        else true
    }
}
