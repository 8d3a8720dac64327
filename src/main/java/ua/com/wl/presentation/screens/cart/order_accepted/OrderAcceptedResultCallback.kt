/*
 * Only a RESULT_OK code has any effect; every other result code is ignored.
 */
package ua.com.wl.presentation.screens.cart.order_accepted

import android.app.Activity
import androidx.activity.result.ActivityResult

/** Handles the result of the online payment page. */
internal class OrderAcceptedResultCallback(
    private val viewModel: OrderAcceptedFragmentVM,
    private val activity: Activity?
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.sendUiEvent(OrderAcceptedUiEvent.DELETE)
            // Runs after the event is sent; a null activity or intent just skips the extra's
            // removal.
            activity?.intent?.removeExtra("data_string")
        }
    }
}
