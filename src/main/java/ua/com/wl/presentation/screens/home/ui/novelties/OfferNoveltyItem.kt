/*
 * Renders a novelty offer as a clickable card with its picture, name, price and, when pre-order is
 * permitted, a cart counter. OfferNoveltyItem observes the rank and shop LiveData as Compose
 * state, so the card recomposes whenever either one emits. It combines offer, shop and rank
 * permissions with the configurator template to decide whether the counter appears.
 * OfferPriceBlock builds the price text as one annotated string through CurrencyFormatter. Clicks,
 * increments and decrements go back to the caller as callbacks that carry the offer, and the card
 * holds no cart state of its own.
 */
package ua.com.wl.presentation.screens.home.ui.novelties

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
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
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.uployal.brokenbro.R
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.custom_view.CounterButton
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.presentation.compose.utils.coilImageLoader
import ua.com.wl.utils.CurrencyFormatter

@Composable
fun OfferNoveltyItem(
    modifier: Modifier,
    item: Offer,
    rank: LiveData<Rank?>,
    shop: LiveData<Shop?>,
    configurator: Configurator,
    currencyFormatter: CurrencyFormatter,
    decCounter: (Offer) -> Unit,
    incCounter: (Offer) -> Unit,
    onClick: (Offer) -> Unit
) {
    val context = LocalContext.current
    // Until the LiveData holds a value, the state is null, so the shop check below yields false
    // and the counter stays hidden.
    val shopState = shop.observeAsState()
    val currentRankState = rank.observeAsState()
    // This stays a nullable Boolean, and the check below compares it with true, so missing offer
    // permissions count as not allowed.
    val isPreOrderAllowedByOffer = item.permissions?.isPreOrderAllowed
    val isPreOrderAllowedByShop = shopState.value?.permissions?.isPreOrderAllowed == true
    // This is a plain string comparison, so every template whose name is not exactly "RETAIL"
    // passes.
    val isNotRetail = configurator.getTemplate().name != "RETAIL"
    // Without a rank, pre-order is not restricted by it
    val rankIsAllowedPreOrder =
        currentRankState.value?.permissions?.isPreOrderAllowed == true || currentRankState.value == null

    Card(
        modifier = modifier
            .padding(4.dp)
            // Click without ripple indication
            .composed {
                // The remember call sits inside composed because it needs a composition, and it
                // keeps one interaction source across recompositions of this modifier.
                val interactionSource = remember { MutableInteractionSource() }
                then(
                    clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = true
                    ) { onClick(item) }
                )
            },
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.color_background_card_primary)
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 2.dp
        )
    ) {
        Row(
            horizontalArrangement = Arrangement.Start
        ) {
            // The same drawable serves as placeholder and error image, so a null or failing URL
            // still shows the no-image picture. The 8dp padding sits inside the 112dp size, which
            // leaves 96dp for the clipped image.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(item.imageUrl)
                    .build(),
                imageLoader = coilImageLoader(context),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                placeholder = painterResource(R.drawable.pic_no_image),
                error = painterResource(R.drawable.pic_no_image),
                modifier = Modifier
                    .size(112.dp)
                    .padding(8.dp)
                    .clip(RoundedCornerShape(10.dp)),
            )
            // The 112dp height cap matches the image size, so the row, and with it the card, is
            // never taller than the picture however long the name is.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .heightIn(max = 112.dp)
                    .padding(top = 8.dp, end = 8.dp, bottom = 8.dp),
            ) {
                Text(
                    text = item.name ?: "",
                    style = titleTextStyle(FontWeight.Bold),
                    textAlign = TextAlign.Start
                )
                // The weighted spacer takes the leftover height and pushes the price row to the
                // bottom of the column.
                Spacer(modifier = Modifier.fillMaxWidth(1f).weight(1f, true))
                // The price row shows only when the offer has a price.
                if (item.price != null) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth(1f)
                    ) {
                        OfferPriceBlock(
                            modifier = Modifier.weight(1f, true),
                            item,
                            currencyFormatter
                        )
                        // All four conditions must hold. For example, if the offer and shop allow
                        // pre-order and the user has no rank, a "RETAIL" template still hides the
                        // counter.
                        if (isPreOrderAllowedByOffer == true &&
                            isPreOrderAllowedByShop &&
                            rankIsAllowedPreOrder &&
                            isNotRetail
                        ) {
                            // String.format uses the device locale, so an inCartAmount of 1.5
                            // shows as "1.50" or "1,50". isEnabled is false when stock quantity is
                            // zero or less. The two trailing lambdas are positional, increment
                            // before decrement, so their order must match CounterButton's
                            // parameters.
                            CounterButton(
                                // A weighted offer counts its weight, others their pieces.
                                text = if (item.isWeighted) stringResource(R.string.WEIGHT_UNITS, String.format("%.2f", item.inCartAmount))
                                else item.inCartQuantity.toString(),
                                isEnabled = item.quantity > 0,
                                { incCounter(item) },
                                { decCounter(item) },
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun OfferPriceBlock(
    modifier: Modifier,
    offer: Offer?,
    currencyFormatter: CurrencyFormatter
) {
    // Old prices are drawn in the body style with a strike-through, and current prices in the bold
    // title style.
    val lineThrough = bodyTextStyle().copy(textDecoration = TextDecoration.LineThrough)
    val boldStyle = titleTextStyle(FontWeight.Bold)

    val annotatedString = buildAnnotatedString {
        if (offer != null && offer.hasBadge()) {
            // If there is a discount but oldPrice is null, an empty struck-through span is
            // written, and the separator after it is still added.
            withStyle(lineThrough.toSpanStyle()) {
                append(
                    offer.oldPrice?.toDoubleOrNull()?.let { currencyFormatter.formatAmount(it) }
                        ?: ""
                )
            }
            // An offer in stock puts the current price on a new line under the old price;
            // otherwise two spaces keep both prices on one line.
            append(if (offer.quantity > 0) "\n" else "  ")
        }
        withStyle(boldStyle.toSpanStyle()) {
            // The price string is parsed before formatting. A value such as "12.5" is formatted,
            // while an unparsable value or a null offer leaves the bold span empty.
            append(offer?.price?.toDoubleOrNull()?.let { currencyFormatter.formatAmount(it) } ?: "")
        }
    }

    Text(
        text = annotatedString,
        modifier = modifier
    )
}
