/*
 * Builds the cart and ordering screens from small composables: Block is the rounded card every
 * block draws on, IconWithText and SelectableTextChip are the row and chip the other names
 * delegate to, and the last two fill a Block with money. Prices arrive as strings and are parsed
 * with 0.0 for anything unreadable, then shown through the given CurrencyFormatter.
 */
package ua.com.wl.presentation.screens.cart

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.CartStatus
import ua.com.wl.presentation.screens.offer.offerQuantityText
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.captionTextStyle
import ua.com.wl.utils.CurrencyFormatter

// The cart's and ordering's shared pieces: a block card, its header (icon and title), selectable chips, the total.

@Composable
fun Block(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) =
    Column(modifier.background(colorResource(R.color.color_background_card_primary), RoundedCornerShape(16.dp)), content = content)

/**
 * Same card as Block, under the cart's name.
 */
@Composable
fun CartSection(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) = Block(modifier, content)

/**
 * Draws the same icon-and-label row as IconWithText.
 */
@Composable
fun BlockHeader(@DrawableRes imageId: Int, @StringRes labelId: Int, badge: Int = 0, modifier: Modifier = Modifier) =
    IconWithText(imageId, labelId, modifier)

@Composable
fun ContentTitle(@DrawableRes icon: Int, @StringRes title: Int, modifier: Modifier = Modifier) = IconWithText(icon, title, modifier)

@Composable
fun IconWithText(@DrawableRes iconRes: Int, @StringRes textRes: Int, modifier: Modifier = Modifier) =
    Row(modifier, verticalAlignment = Alignment.CenterVertically) { iconWithTitle(iconRes, textRes) }

/**
 * A RowScope extension, so it only emits the icon and label into whatever Row calls it.
 */
@Composable
fun RowScope.iconWithTitle(@DrawableRes iconRes: Int, @StringRes textRes: Int) {
    // The icon has no content description, so accessibility relies on the label next to it.
    Icon(painterResource(iconRes), null, Modifier.size(24.dp), tint = colorResource(R.color.color_branded))
    Text(stringResource(textRes), Modifier.padding(start = 8.dp), style = bodyTextStyle(FontWeight.Medium))
}

/**
 * Has no click handling of its own; a caller makes it selectable through modifier, which wraps the
 * border and padding.
 */
@Composable
fun SelectableTextChip(@StringRes textRes: Int, modifier: Modifier = Modifier, isSelected: Boolean) {
    // Selection changes only the border colour and the text weight below.
    val color = colorResource(if (isSelected) R.color.color_branded else R.color.color_thirty)
    Text(stringResource(textRes), modifier.border(1.dp, color, RoundedCornerShape(30.dp)).padding(horizontal = 12.dp, vertical = 6.dp),
        style = captionTextStyle(if (isSelected) FontWeight.Medium else FontWeight.Normal))
}

@Composable
fun ContentOption(@StringRes text: Int, modifier: Modifier = Modifier, selected: Boolean) = SelectableTextChip(text, modifier, selected)

@Composable
fun PaymentMethodItem(@StringRes labelId: Int, modifier: Modifier = Modifier, isSelected: Boolean) =
    SelectableTextChip(labelId, modifier, isSelected)

/** The cart's total (with delivery, the shop's delivery charge of its nearest range too) and, below it, the block's action ([content]). */
@Composable
fun OrderTotalPriceBlock(modifier: Modifier = Modifier, shop: Shop, cartStatus: CartStatus, currencyFormatter: CurrencyFormatter,
    content: @Composable ColumnScope.() -> Unit) = Block(modifier.fillMaxWidth()) {
    // Delivery applies only when the pre-order type is DELIVERY (null params count as not); it
    // then takes the price of the range with the smallest distance, a null distance counting as 0.
    // With ranges (distance 5, "30") and (distance 2, "20"), the charge is 20.0; no ranges or an
    // unreadable price give 0.0.
    val delivery = if (shop.preOrderParams?.deliveryType != PreOrderDeliveryType.DELIVERY) 0.0
        else shop.permissions?.preOrderDeliveryPossiblePrices?.minByOrNull { it.distance ?: 0 }?.price?.toDoubleOrNull() ?: 0.0
    Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(stringResource(R.string.TOTAL), style = captionTextStyle())
        // With totalPrice 100 and that charge, the row shows the format of 120.0.
        Text(currencyFormatter.formatAmount(cartStatus.totalPrice.toDouble() + delivery), style = bodyTextStyle(FontWeight.Bold))
    }
    content()
}

/** The cart's offers, each with its count and what it costs. */
@Composable
fun CartListView(modifier: Modifier = Modifier, shop: Shop, cart: List<Offer>, currencyFormatter: CurrencyFormatter) = Block(modifier.fillMaxWidth()) {
    // Every offer is composed at once inside the card, not lazily.
    cart.forEach { offer ->
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("${offer.name.orEmpty()} × ${offerQuantityText(offer)}", Modifier.weight(1f), style = bodyTextStyle())
            // Line cost is price times quantity: "12.5" with quantity 3 shows 37.5; an unreadable
            // price shows 0.
            Text(currencyFormatter.formatAmount((offer.price?.toDoubleOrNull() ?: 0.0) * offer.quantity), style = bodyTextStyle(FontWeight.Medium))
        }
    }
}
