/*
 * Draws the sheet's header: a back-arrow icon and the DELIVERY_ADDRESS title in one row, where a
 * tap anywhere on the row calls onClick.
 */
package ua.com.wl.presentation.screens.cart.delivery_address

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R

@Composable
internal fun Title(
    onClick: () -> Unit,
) {
    // The end padding comes before noRippleClickable, so the click area sits inside it and the 16
    // dp strip at the end does not respond to taps; tapping icon or text gives no ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 16.dp)
            .noRippleClickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The arrow is labelled with the CLOSE string for accessibility, matching the dismiss
        // action the sheet passes as onClick.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_back),
            contentDescription = stringResource(id = R.string.CLOSE),
            tint = MaterialTheme.colorScheme.onSurface
        )

        Text(
            modifier = Modifier.padding(start = 16.dp),
            text = stringResource(id = R.string.DELIVERY_ADDRESS),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleLarge,
        )
    }
}
