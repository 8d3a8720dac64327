/*
 * Renders a branded, rounded banner row on the home screen with a discount caption next to a
 * barcode built from the consumer's card number. The whole row is a single tap target that asks
 * the optional navigator to open the card destination. The profile and the navigator may both be
 * null: a null profile gives the barcode empty content, and a null navigator makes the tap do
 * nothing.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import io.uployal.brokenbro.R

import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.presentation.Navigable
import ua.com.wl.presentation.compose.custom_view.Barcode
import ua.com.wl.presentation.compose.text_style.dimenTextStyle

/**
 * Holds no state of its own beyond the remembered interaction source, so recomposing with a new
 * profile just redraws the barcode with the new card number.
 */
@Composable
fun QrBlock(
    barcodeFormat: Configurator.BarcodeFormat,
    profile: Profile?,
    navigable: Navigable?,
) {
    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .fillMaxWidth()
            .background(
                color = colorResource(id = R.color.color_branded),
                shape = RoundedCornerShape(10.dp),
            )
            // click without ripple indication
            .composed {
                // composed gives a composable scope inside the modifier chain, which is what
                // allows remember here; the same interaction source is kept across recompositions
                // instead of being recreated each time.
                val interactionSource = remember { MutableInteractionSource() }
                // then appends the clickable to the receiver modifier built so far; with
                // indication set to null, presses are still recorded in the interaction source but
                // show no visual feedback.
                then(
                    clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = true,
                    ) {
                        // With a null navigator the tap is swallowed and nothing happens.
                        navigable?.navigateTo(R.id.nav_item_card, false)
                    }
                )
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the caption all the width left after the barcode cell, which takes 132
        // dp (16 dp padding on each side plus 100 dp size), so long text wraps instead of pushing
        // the barcode out.
        Text(
            text = stringResource(id = R.string.qr_block_your_discount),
            style = dimenTextStyle(R.dimen.text_size_24, FontWeight.Bold)
                .copy(color = Color.White),
            textAlign = TextAlign.Start,
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp),
        )

        // The white rounded cell is 100 dp while the barcode is asked for 84 dp, leaving 8 dp of
        // white margin on each side; a missing profile or card number becomes an empty string
        // through orEmpty.
        Barcode(
            modifier = Modifier
                .padding(16.dp)
                .size(100.dp)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(10.dp),
                ),
            barcodeFormat = barcodeFormat,
            content = profile?.cardNumber.orEmpty(),
            width = 84.dp,
            height = 84.dp,
        )
    }
}
