/*
 * Gives the screen a saveable chain-mode flag seeded from the view model's isChainMode; the seed
 * is read only once, so later isChainMode changes do not reach it.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable

import ua.com.wl.presentation.screens.shop_chain_selector.ShopChainSelectorFragmentVM

@Composable
internal fun rememberIsShopChainSupportedState(
    viewModel: ShopChainSelectorFragmentVM
): MutableState<Boolean> =
    rememberSaveable { mutableStateOf(viewModel.isChainMode) }
