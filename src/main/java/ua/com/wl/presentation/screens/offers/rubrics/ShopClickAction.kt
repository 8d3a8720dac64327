/*
 * Click handler for the shop: it passes a ShopNavigation behavior to onClickAction, along with the
 * registration flag, the context and the view model.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import android.content.Context
import androidx.compose.runtime.State
import androidx.navigation.NavController
import ua.com.wl.dlp.data.db.entities.shop.Shop

internal class ShopClickAction(
    private val shop: State<Shop?>,
    private val navController: NavController?,
    private val isLogWithoutRegistration: Boolean,
    private val context: Context,
    private val viewModel: RubricsFragmentVM,
) : () -> Unit {
    override fun invoke() {
        // Unlike search, this behavior does nothing when no shop is set, because ShopNavigation
        // requires a non-null shop.
        onClickAction(
            isLogWithoutRegistration = isLogWithoutRegistration,
            context = context,
            vm = viewModel,
            onBehavior = ShopNavigation(shop, navController),
        )
    }
}
