/*
 * Each call creates a new Boolean state that starts as false.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import androidx.compose.runtime.mutableStateOf

internal val RefreshingStateInitializer =
    { mutableStateOf(false) }
