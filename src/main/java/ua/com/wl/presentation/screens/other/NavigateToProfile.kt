package ua.com.wl.presentation.screens.other

import androidx.navigation.NavController
import io.uployal.brokenbro.R

/**
 * Does nothing when navController is null; otherwise navigates with R.id.profile.
 */
internal fun NavigateToProfile(navController: NavController?): () -> Unit = {
    navController?.let {
        it.navigate(R.id.profile)
    }
}
