/*
 * Builds the callback for the GPS settings request: it stores whether the user came back with
 * RESULT_OK and clears the GPS dialog flag either way.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import android.app.Activity

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

internal fun gpsSettingResultHandler(
    isGpsEnabledDelegate: MutableState<Boolean>,
    showGpsPermissionDialogDelegate: MutableState<Boolean>
): (ActivityResult) -> Unit = {
    isGpsEnabledDelegate.value = it.resultCode == Activity.RESULT_OK
    showGpsPermissionDialogDelegate.value = false
}
