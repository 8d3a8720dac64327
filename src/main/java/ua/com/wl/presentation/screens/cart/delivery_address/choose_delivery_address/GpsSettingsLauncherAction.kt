/*
 * Wraps an activity-result launcher as a plain callback, so location-settings code can start the
 * GPS request without holding the launcher.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

internal fun gpsSettingsLauncherInit(
    launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
): (IntentSenderRequest) -> Unit = {
    launcher.launch(it)
}
