/*
 * Shows one line of secondary-coloured text from the FIND_ON_MAP string resource, appending 16 dp
 * of start and end padding after whatever the caller's modifier applies.
 */
package ua.com.wl.presentation.screens.cart.delivery_address

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R

@Composable
internal fun FindAddressOnMap(
    modifier: Modifier,
) {
    Text(
        modifier = modifier.padding(start = 16.dp, end = 16.dp),
        text = stringResource(R.string.FIND_ON_MAP),
        color = MaterialTheme.colorScheme.secondary
    )
}
