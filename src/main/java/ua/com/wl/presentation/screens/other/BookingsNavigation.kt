/*
 * Builds a click lambda that navigates to R.id.bookings and does nothing when navController is
 * null.
 */
package ua.com.wl.presentation.screens.other

import androidx.navigation.NavController
import io.uployal.brokenbro.R

internal fun BookingsNavigation(navController: NavController?): () -> Unit = {
    navController?.let {
        it.navigate(R.id.bookings)
    }
}
