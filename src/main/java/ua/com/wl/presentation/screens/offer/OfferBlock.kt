/*
 * Draws an offer's detail screen in Compose from the offer, its cart entry, shop, rank and app
 * settings, and reports counter taps through the incCounter and decCounter callbacks. OfferBlock
 * lays out the screen; OfferPriceBlock renders the old and current prices as one styled text, and
 * OfferPermissionsBlock draws a single restriction line with an icon.
 */
package ua.com.wl.presentation.screens.offer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.uployal.brokenbro.R
import ua.com.wl.data.properties.Configurator
import ua.com.wl.data.properties.Template
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Cart
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.custom_view.CounterButton
import ua.com.wl.presentation.compose.text_style.boldTextStyle
import ua.com.wl.presentation.compose.text_style.descriptionTextStyle
import ua.com.wl.presentation.compose.text_style.priceTextStyle
import ua.com.wl.presentation.compose.utils.coilImageLoader
import ua.com.wl.utils.CurrencyFormatter

/**
 * The offer's card: image, name, price with the cart counter, what it cannot be ordered for,
 * description and ingredients. The counter shows where the cart is open here and the offer, the
 * shop and the rank (none: allowed) allow pre-orders, as in the lists.
 */
@Composable
fun OfferBlock(
    offer: Offer?,
    cart: Cart?,
    shop: Shop?,
    rank: Rank?,
    isCartActive: Boolean,
    configurator: Configurator,
    currencyFormatter: CurrencyFormatter,
    navController: NavController?,
    incCounter: () -> Unit,
    decCounter: () -> Unit,
    actionBonusesCollect: () -> Unit
) {
    // A null offer draws nothing.
    offer ?: return
    val context = LocalContext.current
    // The offer with its count and weight in the shop's cart.
    val inCart = offer.copy(inCartQuantity = cart?.inCartQuantity ?: 0, inCartAmount = cart?.inCartAmount ?: 0f)
    // E.g. with an active cart and an offer and shop that allow pre-orders, a rank whose
    // permissions are null still hides the counter, and a RETAIL template hides it whatever the
    // permissions say.
    val isPreOrderAllowed = isCartActive && offer.permissions?.isPreOrderAllowed == true &&
        shop?.permissions?.isPreOrderAllowed == true &&
        (rank == null || rank.permissions?.isPreOrderAllowed == true) &&
        configurator.getTemplate() != Template.RETAIL
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // The same placeholder shows while loading and on error; the image is a square, cropped to
        // fill, with rounded corners.
        AsyncImage(
            model = ImageRequest.Builder(context).data(offer.imageUrl).build(),
            contentDescription = null,
            imageLoader = coilImageLoader(context),
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(10.dp)),
            placeholder = painterResource(id = R.drawable.pic_no_image),
            error = painterResource(id = R.drawable.pic_no_image),
            contentScale = ContentScale.Crop,
        )
        // A missing name shows as empty text.
        Text(
            text = offer.name ?: "",
            modifier = Modifier.padding(horizontal = 16.dp),
            style = boldTextStyle(FontWeight.Bold, R.dimen.text_size_18)
        )
        // The counter sits inside the price row, so hiding the price hides the counter too; the
        // row shows only when isPriceHidden is false.
        if (offer.isPriceHidden == false) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Reads the cart-adjusted copy and takes the width left beside the counter.
                OfferPriceBlock(Modifier.weight(1f), inCart, currencyFormatter)
                if (isPreOrderAllowed) {
                    // The counter also gets whether the cart copy's quantity is above zero.
                    CounterButton(offerQuantityText(inCart), inCart.quantity > 0, incCounter, decCounter)
                }
            }
        }
        // Shown only for an explicit false; missing permissions add no note.
        if (offer.permissions?.isDeliveryAllowed == false) {
            OfferPermissionsBlock(
                Modifier.padding(horizontal = 16.dp),
                stringResource(R.string.OFFER_DELIVERY_NOT_ALLOWED),
                painterResource(R.drawable.ic_info)
            )
        }
        // description wins over about whenever it is non-null, even when blank: description ""
        // with about "Fresh" shows nothing for that slot, since the blank text is then filtered
        // out.
        listOfNotNull(offer.description ?: offer.about, offer.ingredients).filter { it.isNotBlank() }.forEach {
            Text(text = it, modifier = Modifier.padding(16.dp), style = descriptionTextStyle())
        }
    }
}

/** The price, after the crossed-out old price when there is one. */
@Composable
fun OfferPriceBlock(modifier: Modifier, offer: Offer?, currencyFormatter: CurrencyFormatter) {
    val priceText = buildAnnotatedString {
        // A null or unparsable old price leaves out both the struck-through part and its spacer.
        offer?.oldPrice?.toDoubleOrNull()?.let {
            withStyle(priceTextStyle().copy(textDecoration = TextDecoration.LineThrough).toSpanStyle()) {
                append(currencyFormatter.formatAmount(it))
            }
            // Two spaces separate the old price from the current one.
            append("  ")
        }
        withStyle(boldTextStyle(FontWeight.Medium).toSpanStyle()) {
            // A null or unparsable price still opens the bold span but appends empty text.
            append(offer?.price?.toDoubleOrNull()?.let { currencyFormatter.formatAmount(it) } ?: "")
        }
    }
    Text(modifier = modifier, text = priceText)
}

/** One thing the offer cannot be ordered for: an icon and its text. */
@Composable
fun OfferPermissionsBlock(modifier: Modifier, text: String, icon: Painter) {
    // The icon and text sit 8 dp apart, centred vertically across the full width.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is drawn 15 dp square and tinted in the secondary red colour.
        Icon(painter = icon, contentDescription = null, modifier = Modifier.size(15.dp), tint = colorResource(R.color.color_secondary_red))
        Text(text = text, style = descriptionTextStyle())
    }
}
