package ua.com.wl.presentation.screens.other

import androidx.navigation.NavController
import androidx.recyclerview.widget.a_2
import io.uployal.brokenbro.R

/**
 * No-op when navController is null; otherwise passes the action ID and controller to a_2.n.
 */
internal fun EstablishmentsNavigation(navController: NavController?): () -> Unit = {
    navController?.let {
        a_2.n(R.id.action_global_establishments, it)
    }
}
