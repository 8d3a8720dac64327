/*
 * Wraps the shared single-line InputText as the house number field, with the HOUSE_NUMBER hint.
 */
package ua.com.wl.presentation.screens.cart.delivery_address

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.custom_view.InputText

@Composable
internal fun HouseNumber(
    modifier: Modifier,
    houseNumber: String,
    houseNumberChange: (String) -> Unit,
) {
    // The text shown comes from the houseNumber parameter, and each edit is forwarded to
    // houseNumberChange for the caller to store.
    InputText(
        modifier = modifier,
        initialValue = houseNumber,
        onValueChange = { houseNumberChange(it) },
        hint = stringResource(id = R.string.HOUSE_NUMBER),
        singleLine = true
    )
}
