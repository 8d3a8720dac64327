/*
 * Renders one pre-order as a clickable summary card for a Jetpack Compose list. PreOrderItem
 * builds the card from top to bottom: a colored status strip from PreOrderStatusBlock, the order
 * number and date, the shop row from OrderShopBlock, the total, a dashed divider, and the
 * readiness time. The hour-format flag read from the Configurator picks the readiness pattern and
 * is also passed to the date formatting. A tap anywhere on the card calls navigateToDetail.
 */
package ua.com.wl.presentation.screens.purchases.pre_orders

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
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
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.PreOrderStatusEnum
import ua.com.wl.dlp.data.api.responses.embedded.shop.simple.SimpleShopDto
import ua.com.wl.dlp.data.api.responses.orders.pre_order.BasePreOrderResponse
import ua.com.wl.presentation.compose.custom_view.HorizontalDashedDivider
import ua.com.wl.presentation.compose.text_style.captionTextStyle
import ua.com.wl.presentation.compose.text_style.dateTextStyle
import ua.com.wl.presentation.compose.text_style.sizedTextStyle
import ua.com.wl.presentation.compose.text_style.statusTextStyle
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.presentation.compose.utils.coilImageLoader
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.DateTimeFormatter

/**
 * The caller's modifier is extended with full width and the click handler, not replaced. Missing
 * fields fall back to empty text or zero, so the card still renders.
 */
@Composable
fun PreOrderItem(
    modifier: Modifier,
    preOrder: BasePreOrderResponse,
    currencyFormatter: CurrencyFormatter,
    configurator: Configurator,
    navigateToDetail: () -> Unit
) {
    val isTwelveFormat = configurator.isTwelveHourFormat()
    // The pattern is chosen here rather than by the formatter. For example, a readiness time of
    // 14:05 prints as 14:05 with HH, and as 02:05 PM with hh a.
    val readinessTimeDate: String = DateTimeFormatter.formatWithPattern(
        if (isTwelveFormat) "dd.MM.yyyy hh:mm a" else "dd.MM.yyyy HH:mm",
        preOrder.readinessDate,
        false
    )

    // Rows inside the card each set their own padding, which leaves the status strip free to span
    // the card edge to edge.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = navigateToDetail
            ),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.color_background_card_primary)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        // The status strip is placed first so it sits at the very top of the card, above the
        // padded rows.
        PreOrderStatusBlock(response = preOrder)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the number fill the remaining width, which pushes the date to the
            // right end of the row. orEmpty passes an empty string into the format string when the
            // number is missing.
            Text(
                text = stringResource(
                    R.string.PRE_ORDER_NUMBER,
                    preOrder.number.orEmpty()
                ),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Start,
                style = textStyle(fontWeight = FontWeight.Medium),
            )
            Text(
                text = DateTimeFormatter.formatDate(
                    preOrder.date, false, isTwelveFormat
                ),
                textAlign = TextAlign.Start,
                style = captionTextStyle(),
            )
        }
        OrderShopBlock(dto = preOrder.shop)
        // Bottom alignment lines up the baselines of the smaller caption label and the larger
        // amount.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.Bottom
        ){
            Text(
                text = stringResource(R.string.TOTAL),
                modifier = Modifier.padding(end = 13.dp),
                style = captionTextStyle(fontWeight = FontWeight.Medium)
            )
            // total arrives as a string. A null or non-numeric value, such as one using a comma
            // like "12,50", becomes 0.0, so the card shows a zero amount instead of failing.
            Text(
                text = currencyFormatter.formatAmount(preOrder.total?.toDoubleOrNull() ?: 0.0),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Start,
                style = textStyle(fontWeight = FontWeight.Medium)
            )
        }
        HorizontalDashedDivider(modifier = Modifier.fillMaxWidth())
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative, so it has no content description. The label beside it
            // carries the meaning.
            Icon(
                painter = painterResource(R.drawable.ic_calendar_and_time),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(16.dp),
                tint = colorResource(id = R.color.color_text_grey)
            )
            Text(
                text = stringResource(id = R.string.PREORDER_READINESS_TIME_SHORT_TITLE) + ":",
                style = captionTextStyle(fontWeight = FontWeight.Medium),
                textAlign = TextAlign.Start
            )
            // weight(1f) together with TextAlign.End places the formatted readiness time at the
            // right edge after the label.
            Text(
                text = readinessTimeDate,
                style = dateTextStyle(),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
            )
        }
    }
}

/**
 * Shows the shop image next to a title and an optional name. A null dto gives the fallback image
 * and an empty title.
 */
@Composable
fun OrderShopBlock(dto: SimpleShopDto?) {
    val context = LocalContext.current
    val shopName = dto?.name ?: ""
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp),
    ) {
        // A null imageUrl and a failed load both end on pic_no_image, and the same picture shows
        // while loading. The image is clipped to a 50dp rounded square.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(dto?.imageUrl)
                .build(),
            imageLoader = coilImageLoader(context = context),
            contentDescription = null,
            modifier = Modifier
                .size(50.dp)
                .clip(RoundedCornerShape(4.dp)),
            placeholder = painterResource(R.drawable.pic_no_image),
            error = painterResource(R.drawable.pic_no_image),
            )
        Column(
            modifier = Modifier.padding(start = 8.dp)
        ) {
            // The title row is always present, even when empty, so the image row keeps its layout.
            Text(
                text = dto?.title ?: "",
                textAlign = TextAlign.Start,
                style = textStyle(fontWeight = FontWeight.Medium)
            )
            // The name row is added only when the name has visible characters. This way a blank
            // name leaves no extra 4dp gap under the title.
            if (shopName.isBlank().not()) {
                Text(
                    text = shopName,
                    modifier = Modifier.padding(top = 4.dp),
                    textAlign = TextAlign.Start,
                    style = sizedTextStyle(R.dimen.text_size_15)
                )
            }
        }
    }
}

/**
 * Maps the status to a string, an icon and a background color, and unpacks them together from one
 * Triple. REJECTED, CONFIRMED, PROCESSED, IN_DELIVERY and CLOSED each have their own look. Any
 * other value falls through to else and is shown as opened.
 */
@Composable
fun PreOrderStatusBlock(response: BasePreOrderResponse) {
    val (text, iconResId, colorResId) =  when(response.status){
        PreOrderStatusEnum.REJECTED -> Triple(
            R.string.REJECTED,
            R.drawable.ic_status_rejected,
            R.color.color_pre_order_status_rejected)
        PreOrderStatusEnum.CONFIRMED -> Triple(
            R.string.CONFIRMED,
            R.drawable.ic_status_confirmed,
            R.color.color_pre_order_status_confirmed)
        PreOrderStatusEnum.PROCESSED -> Triple(
            R.string.PROCESSED,
            R.drawable.ic_status_processed,
            R.color.color_pre_order_status_processed)
        PreOrderStatusEnum.IN_DELIVERY -> Triple(
            R.string.IN_DELIVERY,
            R.drawable.ic_status_in_delivery,
            R.color.color_pre_order_status_in_delivery)
        PreOrderStatusEnum.CLOSED -> Triple(
            R.string.CLOSED,
            R.drawable.ic_status_closed,
            R.color.color_pre_order_status_closed)
        else -> Triple(
            R.string.OPENED,
            R.drawable.ic_status_opened,
            R.color.color_pre_order_status_opened)
    }
    // Only the background color changes with the status. The icon is always tinted with the
    // primary text color.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = colorResId), RectangleShape),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 16.dp, top = 10.dp, end = 8.dp, bottom = 10.dp)
                .size(18.dp),
            tint = colorResource(id = R.color.color_text_primary)
        )
        // text holds a string resource id from the Triple, so it is resolved here rather than
        // shown as a number.
        Text(
            text = stringResource(text),
            style = statusTextStyle(weight = FontWeight.Medium)
        )
    }
}
