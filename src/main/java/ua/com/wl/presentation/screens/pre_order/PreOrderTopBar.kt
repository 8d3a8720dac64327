/*
 * Draws a centred top bar with the pre-order title and a back arrow that pops the given
 * controller's back stack.
 */
package ua.com.wl.presentation.screens.pre_order

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import io.uployal.brokenbro.R

/**
 * The pre-order's top bar: its title and the way back.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PreOrderTopBar(controller: NavController?) {
    // With a null controller the arrow is still shown, but a tap on it does nothing.
    CenterAlignedTopAppBar(
        title = { Text(text = stringResource(R.string.PRE_ORDER)) },
        navigationIcon = {
            IconButton(onClick = { controller?.popBackStack() }) {
                // A null contentDescription gives the icon no spoken label for accessibility
                // services.
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        }
    )
}
