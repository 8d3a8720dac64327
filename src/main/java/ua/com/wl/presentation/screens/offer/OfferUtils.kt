package ua.com.wl.presentation.screens.offer

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.offer.Offer

/** Weighted offers show their weight (two decimals for a 0.05 step), others their plain quantity. */
@Composable
fun offerQuantityText(offer: Offer?): String {
    return if (offer?.isWeighted == true) {
        // This is an exact float match, so only a step equal to 0.05f gets two decimals, e.g.
        // "1.25".
        if (offer.weightStep == 0.05f) {
            stringResource(R.string.WEIGHT_UNITS, String.format("%.2f", offer.inCartAmount))
        } else {
            stringResource(R.string.WEIGHT_UNITS, String.format("%.1f", offer.inCartAmount))
        }
    } else {
        // A null offer gives the text "null".
        offer?.quantity.toString()
    }
}
