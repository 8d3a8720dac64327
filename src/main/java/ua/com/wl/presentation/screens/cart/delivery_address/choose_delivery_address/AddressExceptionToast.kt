/*
 * Waits half a second, then shows a short toast chosen by the type of the throwable held in the
 * state: an ApiException gets a runtime error text and an IOException gets a network error text;
 * any other type, or null, shows nothing.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import com.google.android.gms.common.api.ApiException
import io.uployal.brokenbro.R
import java.io.IOException
import kotlinx.coroutines.delay

internal suspend fun Context.showAddressExceptionToast(addressException: State<Throwable?>) {
    // The state is read after the delay, so the toast reflects the error held at that moment, not
    // at call time.
    delay(500)
    val errorMsg = when (addressException.value) {
        is ApiException -> getString(R.string.dlp_error_runtime)
        is IOException -> getString(R.string.NETWORK_ERROR)
        else -> null
    }
    errorMsg?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
}
