/*
 * Builds a short network error toast, places it at bottom centre with no offset, shows it and
 * returns it, so each call makes and shows a new Toast, matching the () -> Toast parameter that
 * ProfileScreenLambda3 takes.
 */
package ua.com.wl.presentation.screens.profile

import android.content.Context
import android.view.Gravity
import android.widget.Toast

import io.uployal.brokenbro.R

internal class ProfileScreenShowMessageNetworkError1(private val context: Context) :
    Function0<Toast> {
    override fun invoke(): Toast {
        return Toast.makeText(context, context.getString(R.string.NETWORK_ERROR),
            Toast.LENGTH_SHORT).apply {
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            show()
        }
    }
}
