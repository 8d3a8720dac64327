/*
 * Adapts an activity result launcher to a plain function, so a settings resolution request can be
 * started by calling it.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

internal class SettingResultRequestCallback(
    private val settingResultRequest: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
) : Function1<IntentSenderRequest, Unit> {

    override fun invoke(it: IntentSenderRequest) {
        // The result comes back to the launcher's own onResult handler.
        settingResultRequest.launch(it)
    }

}
