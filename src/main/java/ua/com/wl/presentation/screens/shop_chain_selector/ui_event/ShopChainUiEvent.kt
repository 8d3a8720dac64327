package ua.com.wl.presentation.screens.shop_chain_selector.ui_event

import ua.com.wl.presentation.screens.UiEvent

/** What the shop and chain selection screens (list, search, map) ask their view model or fragment to do. */
sealed class ShopChainUiEvent : UiEvent() {

    data class SelectChain(val chainId: Long) : ShopChainUiEvent()

    data class SelectShop(val shopId: Long) : ShopChainUiEvent()

    data class ShopInfo(val shopId: Long) : ShopChainUiEvent()

    data class ShopMap(val shopId: Long, val location: String?) : ShopChainUiEvent()

    data class ChainInfo(val chainId: Long) : ShopChainUiEvent()

    data object SelectCity : ShopChainUiEvent()

    data object SearchShop : ShopChainUiEvent()

    data object GoHome : ShopChainUiEvent()
}
