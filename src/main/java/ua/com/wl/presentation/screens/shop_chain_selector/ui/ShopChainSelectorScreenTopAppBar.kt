/*
 * Draws the top bar of the shop chain selector screen: a shadowed Material 3 app bar with a back
 * button, an empty centred title row and a search button. The caller supplies the selected chain,
 * a support flag and two navigation callbacks, and the bar keeps no state of its own, so it
 * recomposes when the chain or the flag changes.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import io.uployal.brokenbro.R

import ua.com.wl.dlp.data.db.entities.shop.Chain

/**
 * The opt-in is required because TopAppBar is marked experimental in Material 3; both callbacks
 * run directly on tap, with no checks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShopChainSelectorScreenTopAppBar(
    chain: Chain?,
    isShopChainSupported: Boolean,
    navigateToHome: () -> Unit,
    navigateToSearchShop: () -> Unit,
) {
    // The shadow gives the bar a 3 dp elevation, and the title Row fills the width but has no
    // children, so the title area stays blank.
    TopAppBar(
        modifier =
            Modifier
                .shadow(
                    elevation = 3.dp,
                ),
        title = {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
            }
        },
        navigationIcon = {
            IconButton(
                modifier =
                    Modifier
                        .padding(start = 8.dp),
                onClick = navigateToHome,
            ) {
                // With a null contentDescription, accessibility services read no label for the
                // back button.
                Icon(painterResource(R.drawable.ic_nav_back), contentDescription = null)
            }
        },
        actions = {
            // The search action is shown once a chain is picked or when chains aren't supported
            AnimatedVisibility(
                visible = chain != null || !isShopChainSupported,
                enter = expandHorizontally(expandFrom = Alignment.End),
                exit = shrinkHorizontally(shrinkTowards = Alignment.End),
            ) {
                // The button expands from and shrinks toward the end edge, so it slides in at the
                // right when the chain goes from null to a value while chains are supported.
                IconButton(
                    onClick = navigateToSearchShop,
                ) {
                    // The search placeholder string doubles as the icon's accessibility label.
                    Icon(painterResource(R.drawable.ic_search), stringResource(R.string.ESTABLISHMENTS_SEARCH_PLACEHOLDER))
                }
            }
        },
        colors =
            TopAppBarDefaults.topAppBarColors(
                containerColor = colorResource(id = R.color.color_background_primary),
            ),
    )
}
