/*
 * Draws a shop's booking card: an image slider, then either a fully-reserved notice or a scrolling
 * row of time chips, then a reserve button. BookingBlock decides whether to show the card and
 * gathers the images and time options. It passes the time strings to BookingTimes, which draws one
 * BookingTimeItem per string. Tapping a chip hands its string to saveTime, and the button calls
 * reserveTable. The notice wins over the times, so when both apply only the notice shows.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.extensions.actualBookWorkSchedule
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.custom_view.infiniteImagesSlider
import ua.com.wl.presentation.compose.text_style.bookingTimeTextStyle
import ua.com.wl.presentation.compose.text_style.reservationTitleTextStyle

@Composable
fun BookingBlock(
    shop: Shop?,
    rank: Rank?,
    configurator: Configurator,
    saveTime: (String) -> Unit,
    reserveTable: () -> Unit,
) {
    // Rendered only when the shop allows booking and the template name is exactly "HORECA" (the
    // stored rank carries no booking permission); a null shop renders nothing.
    shop?.takeIf {
        it.permissions?.isBookingAllowed == true
                && configurator.getTemplate().name == "HORECA"
    }?.let { item->
        val images by remember(item.id, item.thumbPhotoUrls) { mutableStateOf(item.thumbPhotoUrls.orEmpty()) }
        // Computed once per shop id, with the 12-hour flag read from configurator at that moment.
        // A new shop object with the same id keeps the earlier options.
        val times by remember(item.id) { mutableStateOf(item.actualBookWorkSchedule(configurator.isTwelveHourFormat()).options) }
        // Keyed on the whole shop object, and true only while the remembered option list has at
        // least one entry.
        val displayTimes = remember(item) { derivedStateOf { times.isNotEmpty() }}
        // True only when reservationConfiguration.fullyReserved is true; missing permissions or
        // configuration count as false.
        val fullyReserved = item.permissions?.reservationConfiguration?.fullyReserved == true
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            shape = RoundedCornerShape(dimensionResource(R.dimen.surface_corner_radius_10dp)),
            colors = CardDefaults.cardColors(containerColor  = colorResource(R.color.color_background_card_primary)),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
        ) {
            // One modifier serves both the pager and its content, and it rounds only the top
            // corners so the images follow the card's upper edge.
            val imageModifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
            // A null thumbPhotoUrls arrives here as an empty list.
            infiniteImagesSlider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp)
                    .padding(bottom = 8.dp),
                pagerModifier = imageModifier,
                contentModifier = imageModifier,
                images = images
            )
            // There is no else branch, so with no notice and no times nothing sits between the
            // slider and the button. For example, fullyReserved true with times ["10:00"] shows
            // only the notice.
            when {
                fullyReserved -> FullyReserved()
                displayTimes.value -> BookingTimes(times, saveTime)
            }
            // Enabled and shown in every case, including a fully reserved shop.
            UnelevatedButton(
                modifier = Modifier.padding(16.dp).fillMaxWidth(),
                enabled = true,
                text = stringResource(R.string.RESERVE),
                onClick = reserveTable
            )
        }
    }
}

/**
 * One tappable chip for a single time string, with 8dp of space to its right before the next chip.
 */
@Composable
fun BookingTimeItem(item: String, saveTime: (String) -> Unit) =
    Box(
        modifier = Modifier
            .padding(end = 8.dp)
            .background(
                color = colorResource(R.color.color_thirty),
                shape = RoundedCornerShape(4.dp)
            )
    ) {
        // clickable comes after padding, so only the text area inside the 4dp/8dp padding reacts
        // to taps. The coloured background around it does not.
        Text(
            modifier = Modifier
                .padding(vertical = 4.dp, horizontal = 8.dp)
                .clickable { saveTime(item) },
            text = item,
            style = bookingTimeTextStyle()
        )
    }

/**
 * Takes the strings as they are, without sorting or removing duplicates. A null or empty list
 * still adds the padded, empty column.
 */
@Composable
fun BookingTimes(list: List<String>?, saveTime: (String) -> Unit) =
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp)
    ) {
        // Chips that do not fit the width scroll sideways, and the scroll position is kept across
        // recompositions.
        Row(modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
        ) {
            list?.forEach { time -> BookingTimeItem(time, saveTime) }
        }
    }

@Composable
fun FullyReserved() =
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 2.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 8dp end padding is taken from the 24dp size, which leaves 16dp of width for the
        // glyph.
        Icon(
            modifier = Modifier
                .size(24.dp)
                .padding(end = 8.dp),
            painter = painterResource(R.drawable.ic_warning),
            contentDescription = null,
            tint = colorResource(R.color.color_text_grey)
        )
        Text(
            text = stringResource(R.string.NO_RESERVATION_TIME_TITLE),
            style = reservationTitleTextStyle()
        )
    }
