/*
 * Renders a shop's delivery section: an optional courier block with one row per price range, an
 * optional takeaway block with a fixed description, and a divider only when both are visible. Each
 * row pairs a left-aligned range label, built from the range's lower and upper bounds, with a
 * right-aligned bold delivery price. A price of zero is shown as a free-delivery string. The two
 * visibility flags are independent of the list, so the courier title can appear with a null or
 * empty range list.
 */
package ua.com.wl.presentation.screens.shop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.core.extensions.parseFloatOrZero
import ua.com.wl.dlp.data.db.entities.shop.extensions.ShopPreOrderDeliveryPricesRange
import ua.com.wl.presentation.compose.common_view.RubricTitle
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.utils.CurrencyFormatter

// Content of the shop delivery rubric: courier price ranges and takeaway info.
internal class ShopDeliverySumBlockContent(
    private val isVisibleDeliveryPricesRanges: Boolean,
    private val isTakeawayAllowed: Boolean,
    private val deliveryPricesRanges: List<ShopPreOrderDeliveryPricesRange>?,
    private val currencyFormatter: CurrencyFormatter
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        if (isVisibleDeliveryPricesRanges) {
            Column(
                modifier = Modifier.padding(16.dp, 16.dp, 16.dp, 8.dp).fillMaxWidth(),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                RubricTitle(
                    Modifier.padding(bottom = 16.dp),
                    R.drawable.ic_order_delivery,
                    R.string.DELIVERY_BY_COURIER)
                // A null list and an empty list both leave only the title; each element yields one
                // row, in list order.
                deliveryPricesRanges?.forEach {
                    val priceFrom = it.priceFrom
                    val formattedFrom = priceFrom?.let { currencyFormatter.formatAmount(it.toDouble(), false) }
                    val priceTo = it.priceTo
                    val formattedTo = priceTo?.let { currencyFormatter.formatAmount(it.toDouble(), false) }
                    // The label needs a lower bound: from 100 to 500 gives the from–to string, and
                    // from 100 with no upper bound gives the from-only string. A missing lower
                    // bound drops the label even when an upper bound exists.
                    val rangeText =
                        if (!formattedFrom.isNullOrEmpty()) {
                            if (!formattedTo.isNullOrEmpty()) {
                                stringResource(R.string.DELIVERY_PRICE_FROM_TO, formattedFrom, formattedTo)
                            } else {
                                stringResource(R.string.DELIVERY_PRICE_FROM, formattedFrom)
                            }
                        } else null
                    val deliveryPrice = it.deliveryPrice
                    val priceText =
                        if (!deliveryPrice.isNullOrEmpty()) {
                            // Any price that parses to zero, such as "0" or "0.00", shows the
                            // free-delivery text instead of a formatted amount; other values are
                            // converted to Double and formatted as an amount.
                            if (deliveryPrice.parseFloatOrZero() == 0.0f)
                            stringResource(R.string.FREE_DELIVERY)
                            else currencyFormatter.formatAmount(deliveryPrice.toDouble())
                        } else null
                    Row(modifier = Modifier.padding(bottom = 8.dp).fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        if (rangeText != null) {
                            Text(rangeText, textAlign = TextAlign.Start, style = bodyTextStyle())
                        }
                        if (priceText != null) {
                            // weight(1f) lets the price fill the space left after the range label,
                            // and end alignment pins it to the right edge; without a label it
                            // still sits on the right.
                            Text(priceText, modifier = Modifier.weight(1f), textAlign = TextAlign.End,
                                style = bodyTextStyle(FontWeight.Bold))
                        }
                    }
                }
            }
        }
        // The separator sits between the two blocks, so it is drawn only when both are shown.
        if (isVisibleDeliveryPricesRanges && isTakeawayAllowed) {
            Divider(modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                thickness = 1.dp,
                color = colorResource(R.color.color_separator_small))
        }
        if (isTakeawayAllowed) {
            Column(modifier = Modifier.padding(16.dp).fillMaxWidth(),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                RubricTitle(
                    Modifier.padding(bottom = 16.dp),
                    R.drawable.ic_order_takeaway, R.string.TAKEAWAY)
                Text(stringResource(R.string.PICKUP_DESCRIPTION), style = bodyTextStyle())
            }
        }
    }
}
