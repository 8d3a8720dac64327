/*
 * Builds an offer list card from an Offer, an optional Rank and Shop, and the app Configurator. It
 * works out once whether the cart counter shows, puts the image on the left and the text on the
 * right, and hands the price line to OfferCardPrice, which turns the string prices into formatted
 * amounts. Counter taps go straight to onIncrement and onDecrement, and the card keeps no state of
 * its own.
 */
package ua.com.wl.presentation.compose.common_view.offer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.uployal.brokenbro.R
import ua.com.wl.data.properties.Configurator
import ua.com.wl.data.properties.Template
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.custom_view.CounterButton
import ua.com.wl.presentation.compose.text_style.boldTextStyle
import ua.com.wl.presentation.compose.text_style.descriptionTextStyle
import ua.com.wl.presentation.compose.text_style.priceTextStyle
import ua.com.wl.presentation.compose.utils.coilImageLoader
import ua.com.wl.utils.CurrencyFormatter

/**
 * An offer of a menu list: picture, name, short text, price (old price struck through) and, where
 * the offer, the shop and the rank allow pre-orders outside the retail template, the cart counter.
 */
@Composable
fun OfferCard(
    modifier: Modifier,
    offer: Offer,
    rank: Rank?,
    shop: Shop?,
    configurator: Configurator,
    currencyFormatter: CurrencyFormatter,
    onDecrement: () -> Unit,
    onIncrement: () -> Unit,
) {
    // The context builds the image request and the loader. For the flag below: with the offer and
    // shop both true and no rank, the result is true unless the template is retail. The same case
    // with a rank whose permissions are null gives false.
    val context = LocalContext.current
    // Only an explicit true counts for the offer and the shop; without a rank pre-order is allowed.
    val isPreOrderAllowed = offer.permissions?.isPreOrderAllowed == true &&
        shop?.permissions?.isPreOrderAllowed == true &&
        (rank == null || rank.permissions?.isPreOrderAllowed == true) &&
        configurator.getTemplate() != Template.RETAIL
    // Kept in a local so the blank check below can smart-cast it for Text.
    val about = offer.about

    // The card itself takes no click. Only the counter reacts to taps.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.color_background_card_primary)),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // The image is a 112 dp square with padding on three sides, and the text column takes the
        // rest of the row's width.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The same drawable is shown while loading and when loading fails.
            AsyncImage(
                model = ImageRequest
                    .Builder(context)
                    .data(offer.imageUrl)
                    .build(),
                contentDescription = null,
                imageLoader = coilImageLoader(context),
                modifier = Modifier
                    .size(112.dp)
                    .padding(start = 8.dp, top = 8.dp, bottom = 8.dp)
                    .clip(shape = RoundedCornerShape(10.dp)),
                placeholder = painterResource(id = R.drawable.pic_no_image),
                error = painterResource(id = R.drawable.pic_no_image),
                contentScale = ContentScale.Crop,
            )
            // The 112 dp cap matches the image. With a weighted child and this bound, the column
            // grows to the full 112 dp, so the price row ends level with the image.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 112.dp)
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null name shows as empty text, cut after two lines.
                Text(
                    text = offer.name ?: "",
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = boldTextStyle(FontWeight.Medium),
                )
                // A null or blank description is left out, together with its 8 dp gap.
                if (!about.isNullOrBlank()) {
                    Text(
                        text = about,
                        modifier = Modifier.padding(top = 8.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = descriptionTextStyle()
                    )
                }
                // The weighted spacer pushes the price row to the bottom of the column.
                Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
                // The price takes the weight, so the counter keeps its own width at the row's end.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The price text is built in OfferCardPrice below.
                    OfferCardPrice(modifier = Modifier.weight(1f), offer = offer, formatter = currencyFormatter)
                    // The counter shows only when pre-orders are allowed. The second argument is
                    // whether the offer's quantity is above zero. A weighted offer with
                    // inCartAmount 1.5 shows 1.50 (or 1,50, since String.format follows the
                    // default locale) inside the WEIGHT_UNITS string.
                    if (isPreOrderAllowed) {
                        // A weighted offer counts its weight, others their pieces.
                        CounterButton(
                            if (offer.isWeighted) stringResource(R.string.WEIGHT_UNITS, String.format("%.2f", offer.inCartAmount))
                            else offer.inCartQuantity.toString(),
                            offer.quantity > 0,
                            onIncrement,
                            onDecrement
                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds one annotated string: the old price struck through, two spaces, then the current price in
 * medium bold. Both prices come from strings and are formatted with the shared currency formatter.
 */
@Composable
private fun OfferCardPrice(
    modifier: Modifier,
    offer: Offer,
    formatter: CurrencyFormatter
) {
    // Strike-through is added on top of the normal price style.
    val oldPriceStyle = priceTextStyle().copy(textDecoration = TextDecoration.LineThrough)
    val priceStyle = boldTextStyle(FontWeight.Medium)
    val oldPrice = offer.oldPrice?.toDoubleOrNull()
    val price = offer.price?.toDoubleOrNull()

    val priceText = buildAnnotatedString {
        if (oldPrice != null) {
            withStyle(oldPriceStyle.toSpanStyle()) {
                append(formatter.formatAmount(oldPrice))
            }
            // Two spaces separate the old price from the new one within the same text.
            append("  ")
        }
        // A missing or non-numeric price leaves this part empty.
        withStyle(priceStyle.toSpanStyle()) {
            append(price?.let { formatter.formatAmount(it) } ?: "")
        }
    }

    // A single Text keeps both prices on one line of layout and lets them wrap together.
    Text(modifier = modifier, text = priceText)
}
