package ua.com.wl.presentation.screens.other

import androidx.navigation.NavController
import io.uployal.brokenbro.R

/**
 * No-op when navController is null; otherwise navigates with the action ID.
 */
internal fun EstablishmentsNavigation(navController: NavController?): () -> Unit = {
    navController?.let {
        it.navigate(R.id.action_global_establishments)
    }
}
