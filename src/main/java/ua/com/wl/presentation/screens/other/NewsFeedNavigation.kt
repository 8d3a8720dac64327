/*
 * Builds a click lambda that navigates with OtherFragmentDirections.NewsFeed(); a null
 * navController skips it.
 */
package ua.com.wl.presentation.screens.other

import androidx.navigation.NavController

internal fun NewsFeedNavigation(navController: NavController?): () -> Unit = {
    navController?.navigate(OtherFragmentDirections.NewsFeed())
}
