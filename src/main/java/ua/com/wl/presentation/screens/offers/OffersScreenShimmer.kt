/*
 * Fills the available space with a vertically scrollable column of countItems offer item
 * placeholders, four by default. Each one gets 4dp vertical padding. The caller's modifier is
 * applied before fillMaxSize and the scroll.
 */
package ua.com.wl.presentation.screens.offers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ua.com.wl.presentation.compose.common_view.OfferItemShimmer

/** Placeholder list shown while offers are loading. */
@Composable
fun OffersScreenShimmer(
    modifier: Modifier = Modifier,
    countItems: Int = 4
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // If countItems is zero or negative, repeat runs no times and the column stays empty.
        repeat(countItems) {
            OfferItemShimmer(
                Modifier
                    .padding(vertical = 4.dp)
            )
        }
    }
}
