/*
 * Hosts the shop and chain selector: it gathers the chain, mode and dialog states, registers
 * launchers for the location permission request and the GPS settings prompt, and lays the content
 * out in a Scaffold. The permission dialog shows while its saved flag is true. Once either answer
 * hides it, an effect asks the view model for the user location and passes the settings launcher,
 * so the GPS result comes back through gpsSettingResultHandler.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import android.Manifest

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavController

import io.uployal.brokenbro.R

import ua.com.wl.presentation.screens.shop_chain_selector.ShopChainSelectorFragmentVM

@Composable
fun ShopChainSelectorScreen(
    viewModel: ShopChainSelectorFragmentVM,
    navController: NavController
) {
    val context = LocalContext.current
    val placeholder = painterResource(id = R.drawable.ic_placeholder)
    // Stays null until currentChain first emits, which keeps shop rows hidden in chain mode.
    val chainDelegate = viewModel.currentChain.collectAsState(null)
    val isShopChainSupportedDelegate = rememberIsShopChainSupportedState(viewModel)
    val showLocationPermissionDialogDelegate = rememberShowLocationPermissionDialogState(viewModel)
    // Kept with plain remember, so it starts false again after recreation, and the effect below
    // may then ask for the location again.
    val isGpsEnabledDelegate = remember { mutableStateOf(false) }
    val showGpsPermissionDialogDelegate = remember { mutableStateOf(false) }
    // The result handler ignores which permissions were granted; any answer hides the dialog and
    // stores the preference.
    val requestPermissions = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        locationPermissionResultHandler(viewModel, showLocationPermissionDialogDelegate)
    )
    val settingResultRequest = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        gpsSettingResultHandler(isGpsEnabledDelegate, showGpsPermissionDialogDelegate)
    )
    Scaffold { paddingValues ->
        ShopChainSelectorScreenContent(
            paddingValues = paddingValues,
            viewModel = viewModel,
            uiEvent = viewModel.uiEvent,
            loadingLocationDelegate = viewModel.isLoadingLocation,
            isShopChainSupportedDelegate = isShopChainSupportedDelegate,
            chainDelegate = chainDelegate,
            placeholder = placeholder
        )
    }
    if (showLocationPermissionDialogDelegate.value) {
        // Deny also switches the view model to chain mode and, like the result handler, stores
        // that the dialog must not come back.
        ShopChainSelectorPermissionDialog(
            onDeny = {
                showLocationPermissionDialogDelegate.value = false
                viewModel.switchToChainMode(true)
                viewModel.appPreferences.saveBoolean("show_location_permission", false)
            },
            onAllow = {
                requestPermissions.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                )
            }
        )
    }
    // Reruns only when one of the two keys changes; isLoadingLocation is read but is not a key, so
    // its changes alone do not restart it. Example: a saved flag of false and no confirmed GPS
    // give a lookup on first composition, while a non-OK GPS result leaves both keys unchanged, so
    // no retry follows.
    LaunchedEffect(showLocationPermissionDialogDelegate.value, isGpsEnabledDelegate.value) {
        if (!showLocationPermissionDialogDelegate.value &&
            !isGpsEnabledDelegate.value &&
            !viewModel.isLoadingLocation.value
        ) {
            viewModel.getUserLocation(context, settingResultRequest)
        }
    }
}
