/*
 * Builds a click lambda that swaps in the nested shops graph and then opens its city destination
 * with back navigation enabled, both flags false and screen set to "other".
 */
package ua.com.wl.presentation.screens.other

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import io.uployal.brokenbro.R

/**
 * setGraph runs before navigate so that R.id.city is looked up in the shops graph; a null
 * navController skips both calls.
 */
internal fun ShopsCityNavigation(navController: NavController?): () -> Unit = {
    navController?.setGraph(R.navigation.nav_nested_graph_shops)
    navController?.navigate(
        resId = R.id.city,
        args = bundleOf(
            "nav_back_supported" to true,
            "only_update" to false,
            "only_select_city" to false,
            "screen" to "other"
        ),
        navOptions = null
    )
}
