/*
 * Draws the ordering screen's top bar with a centered title, a back button and one action button.
 * The back button navigates up through the given NavController. The action button shows the cart
 * clear icon and runs the caller's onClick, so what gets cleared is decided by the caller.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import io.uployal.brokenbro.R
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.presentation.screens.cart.CartScreenClearIcon
import ua.com.wl.presentation.screens.cart.CartScreenNavIcon

/**
 * controller may be null, for example in previews. The safe call then makes the back button do
 * nothing instead of crashing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderingAppBar(
    controller: NavController?,
    onClick: () -> Unit,
) =
    CenterAlignedTopAppBar(
        modifier = Modifier.shadow(3.dp),
        title = {
            Text(stringResource(R.string.ORDERING), style = textStyle(FontWeight.SemiBold))
        },
        navigationIcon =
        {
            IconButton(
                onClick = { controller?.navigateUp() },
                modifier = Modifier.padding(start = 8.dp)
            ) { CartScreenNavIcon() }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = R.color.color_background_primary)
        ),
        actions = {
            IconButton(onClick = onClick) {
                // This button only forwards the tap to onClick. It shows no confirmation of its
                // own.
                CartScreenClearIcon()
            }
        }
    )
