package ua.com.wl.presentation.screens.other

import androidx.navigation.NavController
import androidx.recyclerview.widget.a_2
import io.uployal.brokenbro.R

/**
 * Does nothing when navController is null; otherwise passes R.id.profile and the controller to
 * a_2.n.
 */
internal fun NavigateToProfile(navController: NavController?): () -> Unit = {
    navController?.let {
        a_2.n(R.id.profile, it)
    }
}
