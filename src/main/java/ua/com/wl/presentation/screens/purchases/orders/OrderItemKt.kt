/*
 * Renders one order as a clickable card in the purchases list: a header with the order number and
 * rating, the modification date, a shop block, and a price and bonus summary. OrderItem builds the
 * card and passes the shop to OrderShopBlock and the whole order to OrderTotalPrice, forwarding
 * the flag that decides whether the paid row appears. Every value is read from the passed Order on
 * each composition, with fallbacks for null or unparseable fields, and no state is kept. User
 * actions are only reported through the two navigation callbacks.
 */
package ua.com.wl.presentation.screens.purchases.orders

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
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
import ua.com.wl.core.extensions.parseFloatOrZero
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.OrderShop
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.presentation.compose.custom_view.RatingBar
import ua.com.wl.presentation.compose.text_style.headerTextStyle
import ua.com.wl.presentation.compose.text_style.labelTextStyle
import ua.com.wl.presentation.compose.text_style.regularTextStyle
import ua.com.wl.presentation.compose.text_style.secondaryTextStyle
import ua.com.wl.presentation.compose.utils.coilImageLoader
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.DateTimeFormatter

/**
 * Card for one order: tapping anywhere on it calls navigateToDetail, while changing the stars
 * calls navigateToRateOrder, so the caller decides what both gestures lead to.
 */
@Composable
fun OrderItem(
    modifier: Modifier,
    order: Order,
    currencyFormatter: CurrencyFormatter,
    is12HourFormat: Boolean,
    isShowPaidBlockOnOrder: Boolean,
    navigateToDetail: () -> Unit,
    navigateToRateOrder: () -> Unit,
) {
    // Formatted on every recomposition; dateOnly = false keeps the time, and is12HourFormat picks
    // the clock style for it.
    val date = DateTimeFormatter.formatDate(order.dateModify, dateOnly = false, use12HourClock = is12HourFormat)

    Card(
        modifier = modifier.fillMaxWidth()
            // click without ripple indication
            .composed {
                // The clickable sits inside composed so that remember runs in the modifier's own
                // composition, giving each card a stable interaction source; indication = null
                // removes the ripple.
                then(
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true,
                        onClick = { navigateToDetail() }
                    )
                )
            },
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.color_background_card_primary)),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        )
    ) {
        // The number text has weight 1f, so it takes all width the rating bar leaves and pushes
        // the stars to the end of the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp,
                    start = 16.dp,
                    end = 16.dp),
        ) {
            Text(
                text = stringResource(
                    id = R.string.ORDER_NUMBER,
                    order.number.toString()
                ),
                modifier = Modifier.weight(1f),
                style = headerTextStyle(fontWeight = FontWeight.SemiBold)
            )
            // An order without orderRate shows zero stars; any value change only triggers
            // navigation and does not store the new rating here.
            RatingBar(
                Modifier,
                Modifier.padding(start = 4.dp),
                rating = order.orderRate?.value ?: 0,
                starSize = 14,
                onValueChange = { navigateToRateOrder() }
            )
        }

        Text(
            text = date,
            modifier = Modifier
                .padding(top = 8.dp,
                    start = 16.dp,
                    end = 16.dp),
            style = secondaryTextStyle()
        )

        // The shop may be null; OrderShopBlock falls back to empty text and the placeholder image.
        OrderShopBlock(shop = order.shop)

        // The third argument is passed by position and controls whether the paid row is drawn.
        OrderTotalPrice(order = order, currencyFormatter = currencyFormatter, isShowPaidBlockOnOrder)
    }
}

/**
 * Shop row: a 50dp thumbnail followed by the shop name and, when present, its address.
 */
@Composable
fun OrderShopBlock(shop: OrderShop?) {
    // The same context builds the image request and the image loader.
    val contextTemp = LocalContext.current
    // A null shop or address becomes "", which the blank check below then hides.
    val shopAddress = shop?.address.orEmpty()
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(top = 16.dp,
                start = 16.dp,
                end = 16.dp)
    ) {
        // Placeholder and error use the same drawable, so both a loading image and a failed load
        // show the no-image picture.
        AsyncImage(
            model = ImageRequest.Builder(contextTemp)
                .data(shop?.imageUrl)
                .build(),
            imageLoader = coilImageLoader(contextTemp),
            contentDescription = null,
            modifier = Modifier.size(50.dp)
                .clip(shape = RoundedCornerShape(4.dp)),
            placeholder = painterResource(id = R.drawable.pic_no_image),
            error = painterResource(id = R.drawable.pic_no_image)
        )

        Column(
            modifier = Modifier.padding(start = 8.dp),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = shop?.name.orEmpty(),
                textAlign = TextAlign.Start,
                style = headerTextStyle(fontWeight = FontWeight.SemiBold)
            )
            // Blank addresses, including whitespace only, skip the second line so no empty padded
            // text is left under the name.
            if (shopAddress.isNotBlank())
                Text(
                    text = shopAddress,
                    modifier = Modifier.padding(top = 4.dp),
                    textAlign = TextAlign.Start,
                    style = regularTextStyle(textSize = R.dimen.text_size_15)
                )
        }
    }
}

/**
 * Builds the summary rows; each amount gets a sign prefix and a colour, primary when positive and
 * grey otherwise.
 */
@Composable
fun OrderTotalPrice(order: Order?, currencyFormatter: CurrencyFormatter, isShowPaidBlockOnOrder: Boolean) {

    // Paid
    val amountPaid = order?.totalPrice
    val (amountPaidText, amountPaidColor) = if (amountPaid.parseFloatOrZero() > 0f) {
        "-$amountPaid" to R.color.color_text_primary
    } else {
        "$amountPaid" to R.color.color_text_grey
    }

    // Debited
    val amountSpentBonus = order?.receiptDiscount?.toFloatOrNull()?.toLong() ?: 0L
    // The discount is truncated to a whole number: "15.9" becomes 15 and is shown as "-15"; null
    // or non-numeric text gives 0 in grey.
    val (amountSpentBonusText, amountSpentBonusColor) = if (amountSpentBonus > 0) {
        "-$amountSpentBonus" to R.color.color_text_primary
    } else {
        "$amountSpentBonus" to R.color.color_text_grey
    }

    // Accrued
    val amountAccruedBonus = order?.amountAccruedBonus?.toFloatOrNull()?.toLong() ?: 0L
    // Accrued bonuses use a plus sign: "7.8" gives 7 and "+7"; a negative value keeps its own sign
    // and is shown grey.
    val (amountAccruedBonusText, amountAccruedBonusColor) = if (amountAccruedBonus > 0) {
        "+$amountAccruedBonus" to R.color.color_text_primary
    } else {
        "$amountAccruedBonus" to R.color.color_text_grey
    }

    // Bonus Change
    val bonusChange = order?.rewardBonuses?.toFloatOrNull()?.toInt() ?: 0
    // Kept as text: the check below compares strings, so only the exact "0.00" (or a null sum)
    // hides the bonus change row.
    val orderQrSum = order?.receiptTotalPrice ?: "0.00"

    // Rows are laid out label first with weight 1f and value with weight 2f, so values start a
    // third of the way across.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {

        // Paid
        if (isShowPaidBlockOnOrder) {
            // Drawn only when isShowPaidBlockOnOrder is true; otherwise the debited row is the
            // first one.
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp)) {

                Text(
                    stringResource(id = R.string.PAID), modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Start,
                    style = regularTextStyle()
                )

                // The signed text is parsed back to a number, so the formatter receives a negative
                // amount for a positive total.
                Text(
                    text = currencyFormatter.formatAmount(amount = amountPaidText.toDoubleOrNull() ?: 0.0),
                    modifier = Modifier
                        .weight(2f),
                    textAlign = TextAlign.Start,
                    style = regularTextStyle(fontWeight = FontWeight.SemiBold).copy(
                        color = colorResource(id = amountPaidColor)
                    )
                )
            }
        }

            // Always shown, even when the discount is zero.
            Row(modifier = Modifier.fillMaxWidth()) {

                // Debited
                Text(
                    text = stringResource(id = R.string.DEBITED), modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Start,
                    style = regularTextStyle()
                )

                // The BONUSES string wraps the signed count, for example "-15".
                Text(
                    text = stringResource(id = R.string.BONUSES, amountSpentBonusText),
                    modifier = Modifier.weight(2f),
                    textAlign = TextAlign.Start,
                    style = regularTextStyle().copy(
                        color = colorResource(id = amountSpentBonusColor)
                    )
                )
            }

            // Accrued
            Row(modifier = Modifier.fillMaxWidth().padding(top = 10.dp)) {

                Text(
                    text = stringResource(id = R.string.ACCURED), modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Start,
                    style = regularTextStyle()
                )

                // Shown in semibold, unlike the debited value, with the colour chosen above.
                Text(
                    text = stringResource(id = R.string.BONUSES, amountAccruedBonusText),
                    modifier = Modifier.weight(2f),
                    textAlign = TextAlign.Start,
                    style = regularTextStyle(fontWeight = FontWeight.SemiBold).copy(
                        color = colorResource(id = amountAccruedBonusColor)
                    )
                )
            }

            // Bonus Change
            if (bonusChange != 0 && orderQrSum != "0.00")
                // Needs both a nonzero truncated reward, so "0.4" counts as zero, and a receipt
                // total whose text is not "0.00".
                Row(modifier = Modifier.fillMaxWidth().padding(top = 10.dp)) {

                    Text(
                        text = stringResource(id = R.string.BONUSES_CHANGE_TITLE),
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.Start,
                        style = regularTextStyle()
                    )

                    Row(
                        modifier = Modifier.weight(2f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The receipt total is wrapped as "(+…)"; text that does not parse is
                        // formatted as 0.0.
                        Text(
                            text = "(+" + currencyFormatter.formatAmount(
                                amount = orderQrSum.toDoubleOrNull() ?: 0.0) + ")",
                            textAlign = TextAlign.Start,
                            style = secondaryTextStyle()
                        )

                        // The integer bonus change from rewardBonuses, placed 4dp after the
                        // bracketed sum.
                        Text(
                            text = stringResource(id = R.string.BONUSES, bonusChange.toString()),
                            modifier = Modifier.padding(start = 4.dp),
                            textAlign = TextAlign.Start,
                            style = labelTextStyle()
                        )
                    }
                }
        }
}
