/*
 * Supplies the permission dialog flag, read once from shared preferences under
 * show_location_permission and true when absent, then kept across recreation by rememberSaveable.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable

import ua.com.wl.presentation.screens.shop_chain_selector.ShopChainSelectorFragmentVM

@Composable
internal fun rememberShowLocationPermissionDialogState(
    viewModel: ShopChainSelectorFragmentVM
): MutableState<Boolean> =
    rememberSaveable {
        // Later writes to the preference do not update this state, so both dismiss paths also set
        // it to false directly.
        mutableStateOf(
            viewModel.appPreferences.sharedPreferences.getBoolean("show_location_permission", true)
        )
    }
