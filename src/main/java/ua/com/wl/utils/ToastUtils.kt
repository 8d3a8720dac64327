/*
 * Shows toasts anchored at the bottom center of the screen. The long and short helpers cancel the
 * previous toast, if any, before showing a new one, and they return the new toast so the caller
 * can pass it back next time.
 */
package ua.com.wl.utils

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.widget.Toast
import io.uployal.brokenbro.R

fun showNetworkErrorToast(context: Context) {
    Toast.makeText(
        context,
        context.getString(R.string.NETWORK_ERROR),
        Toast.LENGTH_SHORT
    ).apply {
        // A zero offset keeps the network error toast at the very bottom.
        setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM, 0, 0)
        show()
    }
}

fun showLongToast(toast: Toast?, context: Context?, message: String?): Toast {
    toast?.cancel()
    return Toast.makeText(context, message, Toast.LENGTH_LONG)
        .apply {
            // Raises the toast by 50 dp using the system display density; for example, 50 × 2.0 =
            // 100 px on a density-2 screen.
            setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM, 0, (50 * Resources.getSystem().displayMetrics.density).toInt())
            show()
        }
}

/**
 * Same as showLongToast but with the short duration.
 */
fun showShortToast(toast: Toast?, context: Context?, message: String?): Toast {
    toast?.cancel()
    return Toast.makeText(context, message, Toast.LENGTH_SHORT)
        .apply {
            setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM, 0, (50 * Resources.getSystem().displayMetrics.density).toInt())
            show()
        }
}
