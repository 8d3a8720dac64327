/*
 * Handles the result from the location-settings screen by updating the two shared states that the
 * screen reads.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

private class GpsSettingsLauncherResultLambda(
    private val isGpsEnabled: MutableState<Boolean>,
    private val isDeliveryAddress: MutableState<Boolean>
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // Any result code other than RESULT_OK, such as a cancel, sets isGpsEnabled to false and
        // passes true to setBooleanState.
        isGpsEnabled.value = result.resultCode == Activity.RESULT_OK
        isDeliveryAddress.setBooleanState(result.resultCode != Activity.RESULT_OK)
    }
}
