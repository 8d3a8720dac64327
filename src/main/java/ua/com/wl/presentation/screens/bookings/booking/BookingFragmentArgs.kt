/*
 * Rebuilds the booking screen arguments from a Bundle. table_reservation_id is required, while
 * home is optional and defaults to false.
 */
package ua.com.wl.presentation.screens.bookings.booking

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class BookingFragmentArgs(
    val tableReservationId: Long,
    val home: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BookingFragmentArgs {
            bundle.setClassLoader(BookingFragmentArgs::class.java.classLoader)
            // A missing id fails fast with IllegalArgumentException rather than defaulting,
            // because no default value exists for it.
            if (bundle.containsKey("table_reservation_id")) {
                val tableReservationId: Long = bundle.getLong("table_reservation_id")
                val home: Boolean
                // An absent key gives false, so a bundle holding only the id yields home = false.
                home = if (bundle.containsKey("home")) {
                    bundle.getBoolean("home")
                } else {
                    false
                }
                return BookingFragmentArgs(tableReservationId, home)
            } else {
                throw IllegalArgumentException("Required argument \"table_reservation_id\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
