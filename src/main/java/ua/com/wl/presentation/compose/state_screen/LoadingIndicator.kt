package ua.com.wl.presentation.compose.state_screen

import androidx.compose.runtime.Composable

/**
 * The loading view of a list screen: the full-size spinner of LoadingState.
 */
@Composable
fun loadingIndicator() = LoadingState()
