/*
 * Click callback that opens the news feed and picks the feed's source from whether a shop is
 * currently selected.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.compose.runtime.State
import androidx.navigation.NavController
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.screens.home.HomeFragmentDirections

class NewsFeedClickAction(
    private val navController: NavController?,
    private val shopState: State<Shop?>
) : () -> Unit {
    override fun invoke() {
        // The shop state is read at click time: a non-null shop gives "shop", and null gives
        // "city".
        navController?.navigate(
            HomeFragmentDirections.actionNewsFeed(
                source = if (shopState.value != null) {
                    "shop"
                } else {
                    "city"
                }
            )
        )
    }
}
