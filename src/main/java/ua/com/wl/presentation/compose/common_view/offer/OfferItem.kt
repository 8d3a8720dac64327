/*
 * Renders one offer as a card row, with a Coil-loaded image on the left and a column on the right
 * holding optional info plates, the name, an optional red info icon, optional ingredients, and a
 * price row pinned to the bottom. OfferItem decides whether to show the quantity counter by
 * combining pre-order permissions from the offer, shop and rank with the configurator's template.
 * Counter taps are only forwarded through incCounter and decCounter, so the caller owns any change
 * to the quantity. The private OfferPriceBlock builds the price text and strikes through the old
 * price when the offer has a badge.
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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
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
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.custom_view.CounterButton
import ua.com.wl.presentation.compose.text_style.boldTextStyle
import ua.com.wl.presentation.compose.text_style.descriptionTextStyle
import ua.com.wl.presentation.compose.text_style.priceTextStyle
import ua.com.wl.presentation.compose.utils.coilImageLoader
import ua.com.wl.presentation.screens.offer.offerQuantityText
import ua.com.wl.utils.CurrencyFormatter

@Composable
fun OfferItem(
    modifier: Modifier,
    item: Offer,
    rank: Rank?,
    shop: Shop?,
    isDisplayInfoPlates: Boolean = true,
    isDisplayIngredients: Boolean = true,
    isDisplayDeliveryNotAllowed: Boolean = false,
    configurator: Configurator,
    currencyFormatter: CurrencyFormatter,
    decCounter: () -> Unit,
    incCounter: () -> Unit,
) {

    val context = LocalContext.current
    // Nullable result, later checked with == true, so missing offer permissions or a null flag
    // hide the counter.
    val isPreOrderAllowed = item.permissions?.isPreOrderAllowed
    // Unlike a missing rank, a missing shop or shop permissions counts as not allowed and hides
    // the counter.
    val shopIsPreOrderAllowed = shop?.permissions?.isPreOrderAllowed ?: false
    // Any template name other than the exact string "RETAIL" counts as not retail.
    val isNotRetail = configurator.getTemplate().name != "RETAIL"
    // without a rank pre-order is allowed
    val rankIsPreOrderAllowed = rank?.permissions?.isPreOrderAllowed == true || rank == null

    // Held in a local val so the isNullOrBlank check below can smart-cast it to a non-null String
    // for Text.
    val ingredients = item.ingredients

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.color_background_card_primary)),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null or failing imageUrl shows the same pic_no_image drawable as the placeholder.
            // With size 112 and padding of 8 on start, top and bottom, the clipped image area is
            // 104 wide by 96 high.
            AsyncImage(
                model = ImageRequest
                    .Builder(context)
                    .data(item.imageUrl)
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
            // The max height of 112 matches the image size, so the text column never makes the
            // card taller than the image.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 112.dp)
                    .padding(
                        top = 8.dp,
                        end = 8.dp,
                        bottom = 8.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                if (isDisplayInfoPlates) {
                    // The text size dimension is passed positionally as the third argument.
                    InfoPlatesBlock(
                        modifier = Modifier.padding(start = 4.dp, bottom = 8.dp),
                        item = item,
                        R.dimen.text_size_8
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.padding(start = 8.dp)
                ) {

                    //name
                    Text(
                        text = item.name ?: "",
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = boldTextStyle(FontWeight.Medium),
                    )

                    // delivery not allowed
                    if (item.permissions?.isDeliveryAllowed == false && isDisplayDeliveryNotAllowed){
                        // Only an explicit false for isDeliveryAllowed matches, so null
                        // permissions never show the icon. The weighted spacer pushes the icon to
                        // the end of the name row.
                        Spacer(modifier = Modifier.weight(1f))

                        Icon(
                            painter = painterResource(id = R.drawable.ic_info),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .size(15.dp),
                            tint = colorResource(id = R.color.color_secondary_red)
                        )
                    }
                }

                // Ingredients made only of whitespace are hidden, the same as null or empty ones.
                if (isDisplayIngredients && !ingredients.isNullOrBlank()) {

                    Text(
                        text = ingredients,
                        modifier = Modifier.padding(start = 8.dp, top = 8.dp, bottom = 8.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = descriptionTextStyle()
                    )
                }

                // This spacer takes whatever height is left in the column, which pushes the price
                // row to the bottom of the 112 cap.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                )

                // price and counter
                if (item.isPriceHidden == false) {

                    // The row is built only when isPriceHidden compares equal to false. The price
                    // block is weighted 1f so that it fills the space left of the counter.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .fillMaxWidth()
                    ) {

                        // offer price
                        OfferPriceBlock(
                            modifier = Modifier.weight(1f),
                            offer = item,
                            currencyFormatter
                        )

                        // counter button
                        if (isPreOrderAllowed == true && shopIsPreOrderAllowed && rankIsPreOrderAllowed && isNotRetail) {
                            // All four conditions must hold. For example, offer and shop both
                            // allow pre-order and the rank is null, but the template is "RETAIL",
                            // so there is no counter. The callbacks are passed positionally as
                            // increment then decrement, which is the reverse of OfferItem's
                            // parameter order, so this order has to match CounterButton's
                            // parameters.
                            CounterButton(
                                offerQuantityText(item),
                                item.quantity > 0,
                                incCounter,
                                decCounter
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds a single annotated string. A null offer leaves only an empty current-price span.
 */
@Composable
private fun OfferPriceBlock(
    modifier: Modifier,
    offer: Offer?,
    formatter: CurrencyFormatter
) {

    // The old price reuses the price style with a line-through added, and the current price uses
    // the medium bold style.
    val priceStyle = priceTextStyle().copy(textDecoration = TextDecoration.LineThrough)
    val offerStyle = boldTextStyle(FontWeight.Medium)

    val priceText = buildAnnotatedString {
        // Inside this branch offer is smart-cast to non-null because hasBadge() returned true.
        if (offer?.hasBadge() == true) {
            // old price
            withStyle(priceStyle.toSpanStyle()) {
                // A null oldPrice yields an empty struck-through span, but the separator below is
                // still appended.
                append(offer.oldPrice?.let { formatter.formatAmount(it.toDouble()) } ?: "")
            }

            // When quantity is above 0 (for example 2), the current price moves to a second line.
            // At 0 both prices stay on one line, separated by two spaces.
            append(if (offer.quantity > 0) "\n" else "  ")
        }

        // current price
        withStyle(offerStyle.toSpanStyle()) {
            // The price is converted to Double before formatting. A null price or offer appends an
            // empty string.
            append(offer?.price?.let { formatter.formatAmount(it.toDouble()) } ?: "")
        }
    }

    // The caller's modifier carries the weight(1f) set in the price row.
    Text(
        modifier = modifier,
        text = priceText
    )
}
