/*
 * Creates a state holder seeded with whether device location is enabled at call time. It is a
 * snapshot, so it does not follow later settings changes unless someone writes to it.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import ua.com.wl.utils.isLocationEnabled

private class IsGpsEnabledLambda(
    private val context: Context
) : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(value = context.isLocationEnabled())
    }
}
