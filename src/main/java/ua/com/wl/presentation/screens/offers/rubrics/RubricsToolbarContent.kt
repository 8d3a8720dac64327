/*
 * Toolbar content for the rubrics screen, built on toolbarMainScreens with a search icon. The icon
 * is enabled only while a shop is present. Its click goes through SearchClickAction, which hands
 * SearchOffersNavigation to onClickAction. Because the shop is passed as State, the click reads
 * whichever shop is current when it fires.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.common_view.toolbarMainScreens

internal class RubricsToolbarContent(
    private val shop: State<Shop?>,
    private val navController: NavController?,
    private val isLogWithoutRegistration: Boolean,
    private val context: Context,
    private val viewModel: RubricsFragmentVM,
) : @Composable (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed since the last composition: reuse the existing toolbar.
        if (changed and 0xb == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // iconEnabled is computed from shop.value during composition, while the click handler
            // created here reads the shop only when it is clicked.
            toolbarMainScreens(
                iconRes = R.drawable.ic_search,
                iconEnabled = shop.value != null,
                iconClick = SearchClickAction(
                    navController = navController,
                    shop = shop,
                    isLogWithoutRegistration = isLogWithoutRegistration,
                    context = context,
                    viewModel = viewModel,
                ),
                composer = composer,
                0,
                0,
            )
        }
    }
}
