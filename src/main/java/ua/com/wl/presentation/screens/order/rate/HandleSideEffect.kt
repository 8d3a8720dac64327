/*
 * Reacts to a rating result held in the UI state. It acts only when the state is a SideEffectState
 * whose sideState is OrderRateUiState.OrderRated, and does nothing for any other state. In both
 * outcomes the order is fixed: first leave the screen or show the error, then reset the view
 * model's events.
 */
package ua.com.wl.presentation.screens.order.rate

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.navigation.NavController
import ua.com.wl.core.extensions.setNoneEvent
import ua.com.wl.dlp.utils.getErrorMessage
import ua.com.wl.presentation.screens.UiState

internal fun handleSideEffect(navController: NavController, context: Context, viewModel: OrderRateFragmentVM, uiState: State<UiState<*>?>) {
    when (uiState.value) {
        is UiState.SideEffectState<*, *> -> {
            // The cast repeats the is-check because uiState.value is read from a State property
            // and cannot be smart-cast.
            when (val sideState = (uiState.value as UiState.SideEffectState<*, *>).sideState) {
                is OrderRateUiState.OrderRated -> {
                    // On success navController.popBackStack() is called; otherwise the error text for
                    // messageRes is shown as a short toast.
                    if (sideState.success) {
                        navController.popBackStack()
                    } else {
                        // getErrorMessage turns sideState.error into display text using the
                        // context.
                        Toast.makeText(context, getErrorMessage(context, sideState.error), Toast.LENGTH_SHORT).show()
                    }

                    viewModel.events.setNoneEvent()
                }
                else -> {}
            }
        }
        else -> {}
    }
}
