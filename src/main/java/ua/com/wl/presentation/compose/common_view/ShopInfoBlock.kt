/*
 * Renders a shop's info row of equal-width cards: a general info card always, plus delivery and
 * takeaway cards only when the shop's permissions allow them. shopInfoBlock picks which cards
 * appear and wires each one to its own click callback. ItemShopInfo draws a single card with a
 * centered icon and label. When the shop is null, nothing is drawn.
 */
package ua.com.wl.presentation.compose.common_view

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.presentation.compose.utils.noRippleClickable

/**
 * The icon must be a drawable resource id and the title a string resource id, since both are
 * resolved here. The caller's modifier decides the card's width and click handling.
 */
@Composable
fun ItemShopInfo(modifier: Modifier, icon: Int, title: Int) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.color_thirty)
        ),
    ) {
        // The row fills the card and centers icon and text both ways, so every card lays out its
        // content the same way whatever the label length.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The content description is null because the label next to the icon already carries
            // the meaning.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = colorResource(R.color.color_text_primary)
            )
            Text(
                text = stringResource(title),
                modifier = Modifier.padding(start = 4.dp),
                style = textStyle()
            )
        }
    }
}

@Composable
fun shopInfoBlock(
    modifier: Modifier = Modifier,
    shop: Shop?,
    onClickShop: () -> Unit,
    onClickDeliveryInfo: () -> Unit,
    onClickTakeawayInfo: () -> Unit
) {
    // A null shop emits no composable at all, so the parent gets no row and no gap.
    shop?.let {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Every card gets weight(1f), so the shown cards split the row equally. With delivery
            // allowed and takeaway not, two cards each take half the width left after the 8.dp
            // gap.
            ItemShopInfo(
                icon = R.drawable.ic_warning,
                title = R.string.INFO,
                modifier = Modifier.weight(1f).noRippleClickable { onClickShop() }
            )

            // Null permissions or a null flag count as not allowed, because only an exact true
            // passes this check.
            if (shop.permissions?.isDeliveryAllowed == true) {
                // The start padding puts an 8.dp gap between this card and the one before it.
                ItemShopInfo(
                    icon = R.drawable.ic_order_delivery,
                    title = R.string.DELIVERY_SUM,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .weight(1f).noRippleClickable { onClickDeliveryInfo() }
                )
            }

            // Takeaway follows the same true-only rule and 8.dp gap as delivery, so it can appear
            // with or without the delivery card.
            if (shop.permissions?.isTakeawayAllowed == true) {
                ItemShopInfo(
                    icon = R.drawable.ic_order_takeaway,
                    title = R.string.TAKEAWAY,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .weight(1f).noRippleClickable { onClickTakeawayInfo() }
                )
            }
        }
    }
}
