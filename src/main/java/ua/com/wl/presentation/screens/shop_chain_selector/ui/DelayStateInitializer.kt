/*
 * Lambda that creates a new nullable Boolean state starting at null.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import androidx.compose.runtime.mutableStateOf

internal val DelayStateInitializer =
    { mutableStateOf<Boolean?>(null) }
