/*
 * Builds the bottom sheets that show a shop's pre-order delivery and takeaway terms. Each sheet
 * reads nullable fields from the shop's permissions and stacks a title followed by rounded
 * DeliveryBlock cards in a scrollable column. A card is added only when its data is present and
 * non-empty. DeliveryWorkSchedule, DeliveryPrices and DeliveryPaymentMethods each turn one piece
 * of shop data into rows inside such a card. Dismissal reaches the caller only through onDismiss.
 */
package ua.com.wl.presentation.compose.modal_bottom_sheet

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderPaymentOption
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderSchedule
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.extensions.ShopPreOrderDeliveryPricesRange
import ua.com.wl.dlp.data.db.entities.shop.extensions.WeekDay
import ua.com.wl.dlp.data.db.entities.shop.extensions.toPreOrderDeliveryPricesRanges
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.formatTimeOfDay

/**
 * Shows courier-delivery terms in a fixed order: work schedule, price ranges, minimum order sum,
 * then the payment methods allowed for delivery.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeliveryModalBottomSheet(
    shop: Shop,
    is12HourFormat: Boolean,
    currencyFormatter: CurrencyFormatter,
    onDismiss: () -> Unit
) {
    // Any null link in this chain, whether permissions, options or inDelivery, leaves
    // paymentOptions null, and the payment card is then skipped.
    val paymentOptions = shop.permissions?.preOrderPaymentOptions?.inDelivery
    val workSchedule = shop.permissions?.preOrderAvailableWorkSchedule
    // An empty result from this extension hides the whole prices card.
    val deliveryPricesRanges = shop.toPreOrderDeliveryPricesRanges()
    // Kept as the raw string here; it is parsed to a number only where the block is built.
    val minimalDeliveryAmount = shop.permissions?.preOrderDeliveryMinimalAmount


    // skipPartiallyExpanded = true makes the sheet open straight to full height instead of
    // stopping at a half-expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        containerColor = colorResource(id = R.color.color_modal_primary),
        scrimColor = Color.Black.copy(alpha = 0.5f)
    ) {
        // The scroll modifier lets long schedules or price lists scroll inside the sheet rather
        // than being cut off.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            DeliveryTitle(R.string.DELIVERY_BY_COURIER)
            workSchedule?.let {
                // Both a null and an empty schedule hide the block, so a card holding only its
                // title is never shown for the schedule.
                if (workSchedule.isNotEmpty()) {
                    DeliveryBlock(title = R.string.DELIVERY_SCHEDULE_TITLE, modifier = Modifier.padding(top = 8.dp)) {
                        DeliveryWorkSchedule(it, is12HourFormat)
                    }
                }
            }
            if (deliveryPricesRanges.isNotEmpty()) {
                DeliveryPrices(deliveryPricesRanges, currencyFormatter)
            }
            // A null, empty or non-numeric minimal amount hides the whole minimum-sum block.
            minimalDeliveryAmount?.toDoubleOrNull()?.let { minimalAmount ->
                DeliveryBlock(title = R.string.MIN_ORDER_SUM_TITLE, modifier = Modifier.padding(top = 8.dp)) {
                    // The amount is formatted with isRemoveDotZero = false, while the price rows
                    // use the formatter's other options.
                    Text(
                        text = stringResource(
                            R.string.MIN_ORDER_SUM_DESCRIPTION,
                            currencyFormatter.formatAmount(minimalAmount, isRemoveDotZero = false)
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        style = bodyTextStyle()
                    )
                }
            }
            paymentOptions?.let {
                DeliveryPaymentMethods(it)
            }
        }
    }
}

/**
 * Uses the same sheet frame as the delivery sheet but reads the takeaway payment options and shows
 * only the schedule and payment cards, with no prices or minimum sum.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TakeoutModalBottomSheet(
    shop: Shop,
    is12HourFormat: Boolean,
    onDismiss: () -> Unit
) {
    // This reads inTakeaway where the delivery sheet reads inDelivery; the work schedule comes
    // from the same field in both sheets.
    val paymentOptions = shop.permissions?.preOrderPaymentOptions?.inTakeaway
    val workSchedule = shop.permissions?.preOrderAvailableWorkSchedule
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        containerColor = colorResource(id = R.color.color_modal_primary),
        scrimColor = Color.Black.copy(alpha = 0.5f)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            DeliveryTitle(R.string.TAKEAWAY)
            workSchedule?.let {
                if (workSchedule.isNotEmpty()) {
                    DeliveryBlock(title = R.string.TAKEAWAY_SCHEDULE_TITLE, modifier = Modifier.padding(top = 8.dp)) {
                        DeliveryWorkSchedule(it, is12HourFormat)
                    }
                }
            }
            paymentOptions?.let {
                DeliveryPaymentMethods(it)
            }
        }
    }
}

/**
 * Adds one icon and label pair for each payment flag that is exactly true, so null counts as off,
 * and then draws one row per pair. The card is added whenever the options object exists, so with
 * no true flag it shows only its title.
 */
@Composable
fun DeliveryPaymentMethods(paymentOptions: ShopPreOrderPaymentOption) {
    // mutableMapOf keeps insertion order, so rows appear as cash, card, online. The keys are
    // distinct drawable ids, so no entry overwrites another.
    val icons: MutableMap<Int, Int> = mutableMapOf()
    if (paymentOptions.byCash == true)
        icons[R.drawable.ic_cash_payment] = R.string.CASH
    if (paymentOptions.byCard == true)
        icons[R.drawable.ic_card_payment] = R.string.BY_CARD
    if (paymentOptions.online == true)
        icons[R.drawable.ic_online_payment] = R.string.ONLINE
    DeliveryBlock(title = R.string.PAYMENT_METHODS_TITLE, modifier = Modifier.padding(top = 8.dp)) {
        icons.forEach { (icon, text) ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // contentDescription is null; the Text beside the icon is the row's only label.
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = colorResource(id = R.color.color_text_primary)
                )
                Text(
                    text = stringResource(text),
                    modifier = Modifier.padding(start = 8.dp),
                    style = bodyTextStyle()
                )
            }
        }
    }
}

/**
 * Draws one row per price range, with the order-sum range on the left and the delivery cost on the
 * right. Rows are drawn even when one side or both come out as empty text.
 */
@Composable
fun DeliveryPrices(
    deliveryPricesRanges: List<ShopPreOrderDeliveryPricesRange>,
    currencyFormatter: CurrencyFormatter
) {
    DeliveryBlock(title = R.string.DELIVERY_PRICES_TITLE, modifier = Modifier.padding(top = 8.dp)) {
        deliveryPricesRanges.forEach { price ->
            val priceFrom = price.priceFrom?.takeIf { it.isNotEmpty() }?.toDoubleOrNull()
            val priceTo = price.priceTo?.takeIf { it.isNotEmpty() }?.toDoubleOrNull()
            // If priceFrom is "0" and priceTo is "500", both are formatted into
            // DELIVERY_PRICE_FROM_TO. If priceFrom is "500" and priceTo is "", only
            // DELIVERY_PRICE_FROM is used. If priceFrom is null, the left side is empty even when
            // priceTo is set.
            val leftText = when {
                priceFrom == null -> ""
                priceTo == null -> stringResource(
                    R.string.DELIVERY_PRICE_FROM,
                    currencyFormatter.formatAmount(priceFrom, onlySymbol = false)
                )
                else -> stringResource(
                    R.string.DELIVERY_PRICE_FROM_TO,
                    currencyFormatter.formatAmount(priceFrom, onlySymbol = false),
                    currencyFormatter.formatAmount(priceTo, onlySymbol = false)
                )
            }
            // The cost is parsed as a Float. "0" and "0.00" both give 0F and show FREE_DELIVERY,
            // "50" is formatted with default options, and unparsable text leaves the right side
            // empty.
            val deliveryCost = price.deliveryCost?.toFloatOrNull()
            val rightText = when {
                deliveryCost == null -> ""
                deliveryCost == 0F -> stringResource(R.string.FREE_DELIVERY)
                else -> currencyFormatter.formatAmount(deliveryCost.toDouble())
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1F) gives the range text all width left over by the cost, so a long range
                // wraps while the cost stays at the right edge.
                Text(
                    text = leftText,
                    modifier = Modifier
                        .weight(1F)
                        .padding(end = 4.dp),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle()
                )
                Text(
                    text = rightText,
                    style = bodyTextStyle(FontWeight.Medium)
                )
            }
        }
    }
}

/**
 * Provides the shared card frame: a medium-weight title followed by the caller's content, laid out
 * in ColumnScope on a rounded background.
 */
@Composable
fun DeliveryBlock(
    modifier: Modifier,
    @StringRes title: Int,
    content: @Composable ColumnScope.() -> Unit
) {
    // The caller's modifier comes first in the chain, so its top padding sits outside the coloured
    // background and separates the cards.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colorResource(id = R.color.color_thirty),
                shape = RoundedCornerShape(10.dp)
            )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            Text(
                text = stringResource(title),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                style = bodyTextStyle(FontWeight.Medium)
            )
            content()
        }
    }
}

/**
 * Section heading used once at the top of each sheet.
 */
@Composable
fun DeliveryTitle(@StringRes title: Int) {
    Text(
        text = stringResource(title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        textAlign = TextAlign.Start,
        style = titleTextStyle(FontWeight.Medium),
    )
}

/**
 * Draws one row per schedule entry, with a day label on the left and the opening hours on the
 * right. Entries appear in list order, and grouped days such as MON_FRI get their own labels.
 */
@Composable
fun DeliveryWorkSchedule(
    workSchedule: List<ShopPreOrderSchedule>,
    is12HourFormat: Boolean
) {
    // The lookup is keyed by WeekDay.number, the same value stored in weekDay.
    val weekdaysStrings = mapOf(
        WeekDay.MONDAY.number to R.string.MON,
        WeekDay.TUESDAY.number to R.string.TUE,
        WeekDay.WEDNESDAY.number to R.string.WED,
        WeekDay.THURSDAY.number to R.string.THU,
        WeekDay.FRIDAY.number to R.string.FRI,
        WeekDay.SATURDAY.number to R.string.SAT,
        WeekDay.SUNDAY.number to R.string.SUN,
        WeekDay.MON_FRI.number to R.string.MON_FRI,
        WeekDay.SAT_SUN.number to R.string.SAT_SUN
    )
    workSchedule.forEach { workingHours ->
        val timeTo = workingHours.timeUntil.formatTimeOfDay(is12HourFormat)
        val timeFrom = workingHours.timeFrom.formatTimeOfDay(is12HourFormat)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A weekDay number missing from the map falls back to the Monday label instead of
            // failing.
            Text(
                text = stringResource(weekdaysStrings[workingHours.weekDay] ?: R.string.MON),
                modifier = Modifier
                    .weight(1F)
                    .padding(end = 4.dp),
                textAlign = TextAlign.Start,
                style = bodyTextStyle()
            )
            Text(
                text = "$timeFrom-$timeTo",
                style = bodyTextStyle()
            )
        }
    }
}
