/*
 * Shows a two-button dialog through showMaterialDialog saying sign-in is required: close dismisses
 * the dialog, and sign-in runs action without dismissing it here.
 */
package ua.com.wl.utils

import android.content.Context
import io.uployal.brokenbro.R

fun showLoginWithoutRegistrationDialog(
    context: Context,
    action: () -> Unit
) {
    showMaterialDialog(
        context,
        title = context.getString(R.string.ONLY_LOGINED_AVAILABLE),
        message = context.getString(R.string.LOGIN_TO_PROCEED),
        positiveText = context.getString(R.string.SIGN_IN),
        negativeText = context.getString(R.string.CLOSE),
        negativeCallback = { it.dismiss() },
        positiveCallback = { action() }
    )
}
