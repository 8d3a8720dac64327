/*
 * Renders one booking as a Compose card: a coloured status header, the shop picture with a shop
 * block over it, then rows for guests, time and date, and then any extra content from the caller.
 * BookingItem builds the card and passes the booking to BookingDataItems, which formats the time
 * and date and draws each row through BookingDataItem. The status picks the header's colour, icon
 * and text. All the data comes from parameters, and nothing is kept between recompositions.
 */
package ua.com.wl.presentation.screens.bookings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.booking.Booking
import ua.com.wl.dlp.data.db.entities.embedded.booking.BookingStatus
import ua.com.wl.presentation.compose.common_view.ShopBlock
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.presentation.compose.utils.coilImageLoader
import ua.com.wl.utils.reformatDate

/**
 * Draws one label and value row. The icon and title keep their natural widths, and the value takes
 * up the rest of the row.
 */
@Composable
fun BookingDataItem(
    modifier: Modifier,
    @DrawableRes icon: Int,
    @StringRes title: Int,
    data: String
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = colorResource(id = R.color.color_text_primary)
        )
        Text(
            text = stringResource(id = title),
            modifier = Modifier.padding(start = 8.dp),
            style = textStyle()
        )
        // The weight gives the value all the width left after the icon and title, and the end
        // alignment pushes it to the right edge. A long value wraps inside that space and does not
        // push the title out.
        Text(
            text = data,
            modifier = Modifier
                .padding(start = 4.dp)
                .weight(1f),
            textAlign = TextAlign.End,
            style = textStyle(FontWeight.Medium)
        )
    }
}

/**
 * Draws the guests, time and date rows in that order. Each row after the first has 16 dp of top
 * padding to space them out.
 */
@Composable
fun BookingDataItems(modifier: Modifier, booking: Booking, is12HourFormat: Boolean) {
    // In the usual date-pattern letters, "hh:mm a" is a 12-hour clock with an AM/PM marker and
    // "HH:mm" is a 24-hour clock. Which one is used depends only on the caller's flag.
    val timeFormat = if (is12HourFormat) "hh:mm a" else "HH:mm"
    // Date and time are joined with a single space, so reformatDate receives both parts as one
    // string, in whatever form the booking stores them.
    val dateTime = "${booking.date} ${booking.time}"
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BookingDataItem(
            Modifier.fillMaxWidth(),
            R.drawable.ic_reservation_guests,
            R.string.GUESTS_COUNT,
            "${booking.guestsCount}"
        )
        // Time and date rows both come from the booking's date and time, formatted with different patterns.
        BookingDataItem(
            Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            R.drawable.ic_reservation_time,
            R.string.RESERVATION_TIME,
            reformatDate(dateTime, timeFormat)
        )
        BookingDataItem(
            Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            R.drawable.ic_reservation_date,
            R.string.RESERVATION_DATE,
            reformatDate(dateTime, "dd MMMM yyyy")
        )
    }
}

@Composable
fun BookingItem(
    modifier: Modifier,
    booking: Booking,
    is12HourFormat: Boolean,
    isShopChainSupported: Boolean,
    content: (@Composable ColumnScope.() -> Unit)? = null
) {
    val context = LocalContext.current
    // mapOf keeps insertion order, so values.first() is always the OPENED entry. That entry must
    // stay first for the fallback below to keep working. The two rejected statuses share an icon
    // but have their own colour and text.
    val bookingData = mapOf(
        BookingStatus.OPENED to Triple(R.color.color_booking_opened, R.drawable.ic_status_opened, R.string.RESERVATION_OPENED),
        BookingStatus.CONFIRMED to Triple(R.color.color_booking_confirmed, R.drawable.ic_status_confirmed, R.string.RESERVATION_CONFIRMED),
        BookingStatus.REJECTED to Triple(R.color.color_booking_rejected, R.drawable.ic_status_rejected, R.string.RESERVATION_REJECTED),
        BookingStatus.REJECTED_BY_CONSUMER to Triple(R.color.color_booking_rejected_by_consumer, R.drawable.ic_status_rejected, R.string.RESERVATION_REJECTED_BY_CONSUMER)
    )
    // Unknown statuses fall back to the opened style
    val (backgroundColor, icon, title) = bookingData[booking.status] ?: bookingData.values.first()
    val shop = booking.shop
    // The chain name is shown only when chain support is switched on and the booking has a shop.
    // Even then it can be null if the shop has no chain.
    val chainName = if (isShopChainSupported && shop != null) shop.chain?.name else null
    // The card's content is laid out as a column, so the header, the picture box, the data rows
    // and the caller's content stack from top to bottom.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.color_background_card_primary)),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        border = null
    ) {
        // The header background has only its top corners rounded, at the card's 10 dp radius, so
        // the coloured strip follows the card's top edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(id = backgroundColor),
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 16.dp, top = 10.dp, end = 8.dp, bottom = 10.dp)
                    .size(24.dp),
                tint = colorResource(id = R.color.color_text_primary)
            )
            Text(
                text = stringResource(id = title),
                modifier = Modifier.padding(top = 10.dp, end = 16.dp, bottom = 10.dp),
                style = textStyle(FontWeight.Medium)
            )
        }
        // The box is 185 dp tall and the image fills the top 135 dp, which leaves 50 dp. ShopBlock
        // is anchored to the bottom, so any part of it taller than 50 dp overlaps the lower edge
        // of the picture.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(185.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The placeholder and the error picture are the same no-image drawable, so a picture
            // that is still loading looks the same as one that failed to load.
            AsyncImage(
                model = ImageRequest.Builder(context).data(shop?.image).build(),
                contentDescription = null,
                imageLoader = coilImageLoader(context),
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .height(135.dp),
                placeholder = painterResource(id = R.drawable.pic_no_image),
                error = painterResource(id = R.drawable.pic_no_image),
                contentScale = ContentScale.Crop
            )
            ShopBlock(
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 16.dp),
                chainName,
                shop?.name,
                shop?.address,
                false
            )
        }
        BookingDataItems(
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            booking,
            is12HourFormat
        )
        // The caller's content runs with the card's column scope as its receiver, so whatever it
        // draws appears below the data rows. When it is null, nothing is added.
        content?.invoke(this)
    }
}
