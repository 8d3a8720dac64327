/*
 * Click handler for delivery info that does not open anything itself: it passes an
 * OpenDeliverySheet behavior to onClickAction, along with the registration flag, the context and
 * the view model.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import android.content.Context
import androidx.compose.runtime.MutableState

internal class DeliveryInfoClickAction(
    private val isDeliveryModalBottomSheet: MutableState<Boolean>,
    private val isLogWithoutRegistration: Boolean,
    private val context: Context,
    private val viewModel: RubricsFragmentVM,
) : () -> Unit {
    override fun invoke() {
        // Each click builds a new OpenDeliverySheet around the same MutableState reference, so it
        // changes the caller's flag and not a separate one.
        onClickAction(
            isLogWithoutRegistration = isLogWithoutRegistration,
            context = context,
            vm = viewModel,
            onBehavior = OpenDeliverySheet(isDeliveryModalBottomSheet),
        )
    }
}
