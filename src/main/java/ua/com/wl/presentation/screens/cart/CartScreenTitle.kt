/*
 * Shows the CART string resource in a SemiBold style from textStyle. stringResource resolves the
 * text for the current locale.
 */
package ua.com.wl.presentation.screens.cart

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.text_style.textStyle

@Composable
internal fun CartScreenTitle() {
    Text(
        text = stringResource(R.string.CART),
        style = textStyle(FontWeight.SemiBold),
    )
}
