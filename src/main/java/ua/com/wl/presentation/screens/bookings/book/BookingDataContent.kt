/*
 * Lays out the booking details as one row of three equal-width items for guests, time and date,
 * each with its own text and colour resource. Two dashed vertical dividers separate the items. The
 * row's height is fixed to its children's minimum intrinsic height, so the dividers, which fill
 * the height, stretch to match the tallest item.
 */
package ua.com.wl.presentation.screens.bookings.book

import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.custom_view.VerticalDashedDivider

/**
 * Content of the booking details card: guests, time and date separated by dashed dividers.
 */

class BookingDataContent(
    private val guestsText: String,
    @ColorRes private val guestsTextColor: Int,
    private val timeText: String,
    @ColorRes private val timeTextColor: Int,
    private val dateText: String,
    @ColorRes private val dateTextColor: Int
) {

    /**
     * Declared as an extension on ColumnScope, so it can only be invoked with a Column receiver,
     * such as inside the card that hosts it.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // Without IntrinsicSize.Min the row's height would not be bounded by its content, and
        // fillMaxHeight on the dividers would have no item height to match.
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each item has weight 1f, so the three share equally the width left after the row
            // padding and the dividers. For a 360dp row, that is 360 − 32 − 2×5 = 318dp, or 106dp
            // each.
            BookingDataItem(
                icon = R.drawable.ic_reservation_guests,
                textColorId = guestsTextColor,
                modifier = Modifier.weight(1f),
                text = guestsText
            )
            // The dash pattern is 15 on and 10 off, with phase 5 shifting where it starts. The end
            // padding leaves a 4dp gap before the time item only.
            VerticalDashedDivider(
                modifier = Modifier
                    .padding(end = 4.dp)
                    .fillMaxHeight()
                    .width(1.dp),
                phase = 5f,
                intervals = floatArrayOf(15f, 10f)
            )
            BookingDataItem(
                icon = R.drawable.ic_reservation_time,
                textColorId = timeTextColor,
                modifier = Modifier.weight(1f),
                text = timeText
            )
            // This divider mirrors the first with start padding, so the 4dp gap falls after the
            // time item. The guests and date items touch their dividers directly.
            VerticalDashedDivider(
                modifier = Modifier
                    .padding(start = 4.dp)
                    .fillMaxHeight()
                    .width(1.dp),
                phase = 5f,
                intervals = floatArrayOf(15f, 10f)
            )
            BookingDataItem(
                icon = R.drawable.ic_reservation_date,
                textColorId = dateTextColor,
                modifier = Modifier.weight(1f),
                text = dateText
            )
        }
    }

}
