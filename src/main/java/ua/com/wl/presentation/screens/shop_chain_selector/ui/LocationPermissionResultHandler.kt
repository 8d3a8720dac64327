package ua.com.wl.presentation.screens.shop_chain_selector.ui

import androidx.compose.runtime.MutableState

import ua.com.wl.presentation.screens.shop_chain_selector.ShopChainSelectorFragmentVM

/** Once the permission request has been answered, the dialog is not shown again. */
internal fun locationPermissionResultHandler(
    viewModel: ShopChainSelectorFragmentVM,
    showLocationPermissionDialogDelegate: MutableState<Boolean>
): (Map<String, Boolean>) -> Unit = {
    viewModel.appPreferences.saveBoolean("show_location_permission", false)
    showLocationPermissionDialogDelegate.value = false
}
