package ua.com.wl.presentation.screens.other

import androidx.navigation.NavController
import androidx.recyclerview.widget.a_2
import io.uployal.brokenbro.R

/**
 * Same shape as the profile navigation, with R.id.bookings as the target; skipped when
 * navController is null.
 */
internal fun BookingsNavigation(navController: NavController?): () -> Unit = {
    navController?.let {
        a_2.n(R.id.bookings, it)
    }
}
