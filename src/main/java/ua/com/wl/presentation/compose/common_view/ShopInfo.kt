/*
 * Draws a bordered card summarizing a shop: logo, name, address and phone on the left, an optional
 * tappable route column with distance on the right, and a strip of service badges underneath.
 * Every value is read from a nullable Shop, so a null shop still yields a card with a placeholder
 * logo, an empty name and none of the optional rows. The distance label and the three permission
 * flags are worked out once before layout and reused by the branches below. Tapping the route
 * column passes the shop's location to AttrsShop.openNavigation.
 */
package ua.com.wl.presentation.compose.common_view

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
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
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.text_style.labelTextStyle
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.presentation.compose.utils.coilImageLoader
import ua.com.wl.presentation.views.binding.AttrsShop

/**
 * The modifier is applied only to the outer Card. The placeholder painter serves both while the
 * logo loads and when loading fails.
 */
@Composable
fun ShopInfo(
    modifier: Modifier,
    shop: Shop?,
    placeholder: Painter
) {
    val context = LocalContext.current
    // A known distance is converted to Float and formatted by AttrsShop.formatDistance. If the
    // shop or its distance is null, the route label string is shown instead, so the route column
    // never shows an empty caption.
    val distance =
        shop?.distance?.let { AttrsShop.formatDistance(context, it.toFloat()) } ?: stringResource(id = R.string.ROUTE)
    // Comparing with true makes a null shop or null permissions count as not allowed. The same
    // holds for the two flags below.
    val isDelivery = shop?.permissions?.isDeliveryAllowed == true
    val isPickup = shop?.permissions?.isTakeawayAllowed == true
    val isInPlace = shop?.permissions?.isInPlaceAllowed == true

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.color_background_card_primary)
        ),
        border = BorderStroke(1.dp, colorResource(R.color.color_thirty))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight gives this column all width left over after the route column takes its
            // natural size, pushing the route column to the right edge.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The request data is null when there is no shop or no thumbnail URL. The same
                    // placeholder is passed for loading and error, so the slot never stays blank.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(shop?.thumbLogoUrl)
                            .build(),
                        contentDescription = null,
                        imageLoader = coilImageLoader(context),
                        modifier = Modifier
                            .size(50.dp),
                        placeholder = placeholder,
                        error = placeholder,
                        contentScale = ContentScale.FillBounds
                    )
                    // A missing name becomes an empty string, so the Text is still laid out beside
                    // the logo.
                    Text(
                        text = shop?.name.orEmpty(),
                        modifier = Modifier
                            .padding(start = 8.dp),
                        style = textStyle(fontWeight = FontWeight.Medium),
                        textAlign = TextAlign.Start
                    )
                }
                // The address row is skipped when the address is null or only whitespace.
                shop?.address?.let {
                    if (it.isNotBlank()) {
                        Text(
                            text = it,
                            modifier = Modifier
                                .padding(top = 8.dp),
                            style = textStyle(),
                            textAlign = TextAlign.Start
                        )
                    }
                }
                // The phone follows the same rule as the address: null or blank phones produce no
                // row.
                shop?.contacts?.phone?.let {
                    if (it.isNotBlank()) {
                        Text(
                            text = it,
                            modifier = Modifier
                                .padding(top = 8.dp),
                            style = textStyle(),
                            textAlign = TextAlign.Start
                        )
                    }
                }
            }
            // Both the address and the location must be non-null. The address may still be blank,
            // so the route button can appear without a visible address row. Inside this block the
            // compiler treats shop as non-null, which is what allows passing it to shopRouteClick.
            if (shop?.address != null && shop.location != null) {
                Column(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .clickable {
                            // The context is the one read once at the top of the composable and
                            // captured by the click lambda.
                            shopRouteClick(context, shop)
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_shop_route),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp),
                        tint = colorResource(R.color.color_branded)
                    )
                    Text(
                        text = distance,
                        modifier = Modifier
                            .padding(top = 4.dp),
                        style = labelTextStyle()
                    )
                }
            }
        }
        // The badge strip is drawn only when at least one service is allowed. This avoids an empty
        // coloured bar when all three flags are false.
        if (isDelivery || isPickup || isInPlace) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = colorResource(R.color.color_thirty),
                        shape = RectangleShape
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The badges always appear in this fixed order: delivery, takeaway, in place.
                    // Each one is included only if its flag is set.
                    if (isDelivery) {
                        DeliveryItem(textId = R.string.DELIVERY_SUM)
                    }
                    if (isPickup) {
                        DeliveryItem(textId = R.string.TAKEAWAY)
                    }
                    if (isInPlace) {
                        DeliveryItem(textId = R.string.IN_PLACE)
                    }
                }
            }
        }
    }
}

/**
 * Its only caller runs inside the check that shop.location is non-null, so the location handed to
 * openNavigation is never null there.
 */
private fun shopRouteClick(context: Context, shop: Shop) = AttrsShop.openNavigation(context, shop.location)
