/*
 * Draws a full-width, always enabled proceed button, spaced 16 dp below the content above, that
 * calls onAddressInformation when tapped; as an extension on the animated visibility scope it can
 * only be called inside an AnimatedVisibility block.
 */
package ua.com.wl.presentation.screens.cart.delivery_address

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton

@Composable
private fun AnimatedVisibilityScope.AnimatedProceedButton(
    onAddressInformation: () -> Unit
) {
    UnelevatedButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        enabled = true,
        text = stringResource(R.string.PROCEED),
        onClick = onAddressInformation
    )
}
