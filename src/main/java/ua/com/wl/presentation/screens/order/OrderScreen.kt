/*
 * Renders a pull-to-refresh screen for one order, fed by the order and bonuses LiveData of
 * OrderFragmentVM. OrderScreen observes both streams and owns the refreshing flag. That flag is
 * shared by the pull state, the indicator and a LaunchedEffect keyed on the order. Below the
 * screen, data only flows down as plain parameters: OrderContent stacks a shop card, a rate card,
 * either a full receipt card or a bare totals box, and a list of promotion cards. Clicks leave the
 * screen through the optional NavController, and every click becomes a no-op when that controller
 * is null.
 */
package ua.com.wl.presentation.screens.order

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.dlp.core.extensions.parseFloatOrZero
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.promotion.OrderPromotion
import ua.com.wl.dlp.data.db.entities.embedded.promotion.PromotionType
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.presentation.compose.text_style.stringStyle
import ua.com.wl.presentation.compose.text_style.stringStyle1
import ua.com.wl.presentation.compose.text_style.stringStyleMontserratW500
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.getTimeLeftText

/**
 * Content is drawn only after the bonuses stream has emitted, and the order may still be null at
 * that point. Every child composable therefore accepts a nullable order and falls back to empty
 * text or zero values.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
@Composable
fun OrderScreen(
    viewModel: OrderFragmentVM,
    controller: NavController?
) {
    // observeAsState without an initial value yields null until the LiveData emits, so every read
    // below goes through a safe call.
    val order = viewModel.order.observeAsState()
    val listOfBonuses = viewModel.bonuses.observeAsState()
    // rememberSaveable keeps the flag across configuration changes, so a spinner that is already
    // showing survives a rotation.
    val refreshing = rememberSaveable { mutableStateOf(false) }
    // The flag is set before refresh() is called, so the indicator appears at once. It is cleared
    // when the reload ends, whether or not the order changed.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing.value,
        onRefresh = {
            refreshing.value = true
            viewModel.refresh().invokeOnCompletion { refreshing.value = false }
        }
    )
    // The title falls back to an empty string until the order and its shop are known.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        text = order.value?.shop?.name ?: "",
                        style = stringStyle()
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { controller?.popBackStack() }) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        content = { paddingValues ->
            // the refresh ends once new order data arrives
            LaunchedEffect(order.value) { refreshing.value = false }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .pullRefresh(pullRefreshState)
            ) {
                // The bonuses list is used only as a gate here; its contents are never passed
                // down. Until it emits, the Box holds nothing but the indicator.
                if (listOfBonuses.value != null) {
                    // A null order gives isPromotionsListEmpty = true and showReceipt = false, so
                    // the totals-only box is shown instead of a receipt.
                    OrderContent(
                        order = order.value,
                        isPromotionsListEmpty = order.value?.promotions.isNullOrEmpty(),
                        showReceipt = !order.value?.receiptTradeItems.isNullOrEmpty(),
                        controller = controller,
                        formatter = viewModel.formatter
                    )
                }
                // The indicator is placed after the content inside the Box, so it is drawn on top
                // of it at the top centre.
                PullRefreshIndicator(
                    refreshing = refreshing.value,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter)
                )
            }
        }
    )
}

/**
 * Lays out the order blocks top to bottom: shop, rate, then either the receipt or the totals, and
 * the promotions only when there are any.
 */
@Composable
private fun OrderContent(
    order: Order?,
    isPromotionsListEmpty: Boolean,
    showReceipt: Boolean,
    controller: NavController?,
    formatter: CurrencyFormatter
) {
    // pullRefresh on the parent Box listens to nested scroll events. The scrollable Column
    // supplies those events, so a pull at the top of this column is what triggers a refresh.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .verticalScroll(
                state = rememberScrollState(),
                enabled = true
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        OrderShopInfoBlock(order = order, isPromotionsListEmpty = isPromotionsListEmpty, controller = controller)
        // The rate shows 0 when there is no order or the order has no rate yet.
        OrderRateBlock(
            rateBall = order?.orderRate?.value ?: 0,
            onRateClick = {
                if (order != null) {
                    // The order id travels to the rating screen under the key "rate_id". With a
                    // null order, the click does nothing.
                    controller?.navigate(R.id.action_orderFragment_to_orderRateFragment, bundleOf("rate_id" to order.id))
                }
            }
        )
        // showReceipt is true only when the order has receipt items. Otherwise the totals are
        // still shown, but with showPaid = false, so the paid row is hidden.
        if (showReceipt) {
            OrderReceiptBlock(order = order, formatter = formatter)
        } else {
            val border = BorderStroke(
                width = 1.dp,
                color = colorResource(id = R.color.color_thirty)
            )
            // The background radius is a literal 10.dp while the border radius comes from a
            // dimension resource. Both must stay equal or the fill and the outline corners will
            // not match.
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(top = 8.dp)
                    .background(
                        color = colorResource(id = R.color.color_background_card_primary),
                        shape = RoundedCornerShape(size = 10.dp)
                    )
                    .border(
                        border = border,
                        shape = RoundedCornerShape(size = dimensionResource(id = R.dimen.surface_corner_radius_10dp))
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                ItemOrderReceiptTotalPrice(order = order, formatter = formatter, showPaid = false)
            }
        }
        // orEmpty turns a missing list into an empty one. The order null check that follows lets
        // the non-null order be handed to the click handler.
        val orderPromotions = order?.promotions.orEmpty()
        if (order != null && orderPromotions.isNotEmpty()) {
            OrderPromotionsBlock(
                // The clicked promotion opens in the order's shop.
                onItemClick = OrderContentPromoClick(controller, order),
                orderPromotions = orderPromotions
            )
        }
    }
}

/**
 * Shows the shop name in a bordered card. Tapping the card opens the shop screen only when the
 * order has a shop, and no arguments are passed with that navigation.
 */
@Composable
private fun OrderShopInfoBlock(
    order: Order?,
    isPromotionsListEmpty: Boolean,
    controller: NavController?
) {
    val context = LocalContext.current
    // Without an order or shop, the card renders an empty string but keeps its padding and height.
    val shopName = "${order?.shop?.name ?: ""}"
    val border = BorderStroke(
        width = 1.dp,
        color = colorResource(id = R.color.color_thirty)
    )

    Card(
        modifier = Modifier
            .fillMaxWidth(1f)
            .border(
                border = border,
                shape = RoundedCornerShape(size = dimensionResource(id = R.dimen.surface_corner_radius_10dp))
            )
            // clickable without ripple indication
            .composed {
                // remember can only be called inside a composition. composed gives this modifier
                // chain its own composition scope, so each card keeps its own interaction source.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = {
                        if (order?.shop != null) {
                            controller?.navigate(R.id.action_orderFragment_to_shopFragment)
                        }
                    }
                )
            },
        shape = CardDefaults.shape,
        colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.color_background_card_primary)),
        border = null
    ) {
        Text(
            modifier = Modifier
                .padding(16.dp),
            style = stringStyle(),
            text = shopName
        )
    }
}

/**
 * Shows the rate as a plain number, for example 4 as "4", in a clickable card. The click handler
 * is supplied by the caller.
 */
@Composable
private fun OrderRateBlock(
    rateBall: Int,
    onRateClick: () -> Unit
) {
    val border = BorderStroke(
        width = 1.dp,
        color = colorResource(id = R.color.color_thirty)
    )

    Card(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(top = 8.dp)
            .border(
                border = border,
                shape = RoundedCornerShape(size = dimensionResource(id = R.dimen.surface_corner_radius_10dp))
            )
            // clickable without ripple indication
            .composed {
                // indication = null turns off the ripple; the whole card surface forwards taps to
                // onRateClick.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = onRateClick
                )
            },
        shape = CardDefaults.shape,
        colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.color_background_card_primary)),
        border = null
    ) {
        Text(
            modifier = Modifier
                .padding(16.dp),
            style = stringStyle(),
            text = rateBall.toString()
        )
    }
}

/**
 * Turns receipt trade items into OrderReceiptWrapper rows, then draws a header row, one row per
 * item, and the totals with the paid line shown.
 */
@Composable
private fun OrderReceiptBlock(
    order: Order?,
    formatter: CurrencyFormatter
) {
    // A null or empty item list gives an empty row list, so the card shows only the header and the
    // totals.
    val receiptList = order?.receiptTradeItems?.let {
        if (it.isNotEmpty()) {
            // discountTotal falls back to the full total when discountPrice is null or empty. Bonuses
            // are cut to a whole number, not rounded: a value of 12.7 becomes "12".
            it.map {
                // For example, price "100" with discountPrice "80" gives isThereDiscount = true
                // and discountTotal "80". With discountPrice "", it gives false and "100". A null
                // quantity stays null, and the row later renders it as empty text.
                OrderReceiptWrapper(
                    receiptId = it.name,
                    productQuantity = it.quantity?.toString(),
                    productTotal = it.price,
                    isThereDiscount = !it.discountPrice.isNullOrEmpty(),
                    discountTotal = it.discountPrice?.takeIf { it.isNotEmpty() } ?: it.price,
                    points = it.bonuses?.let { Integer.valueOf(it.toFloat().toInt()).toString() } ?: "0"
                )
            }
        } else listOf()
    } ?: listOf()
    val border = BorderStroke(
        width = 1.dp,
        color = colorResource(id = R.color.color_thirty)
    )

    Card(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(top = 8.dp)
            .border(
                border = border,
                shape = RoundedCornerShape(size = dimensionResource(id = R.dimen.surface_corner_radius_10dp))
            ),
        shape = CardDefaults.shape,
        colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.color_background_card_primary)),
        border = null
    ) {
        // These three children sit in the Card's column in this order, so the header stays
        // directly above the rows it labels.
        OrderReceiptTitlesBlock()
        OrderReceiptListBlock(
            orderReceiptList = receiptList,
            formatter = formatter
        )
        ItemOrderReceiptTotalPrice(order = order, formatter = formatter, showPaid = true)
    }
}

/**
 * Shows a heading with a colon appended, then one card per promotion in list order. Each card
 * passes its own promotion to onItemClick.
 */
@Composable
private fun OrderPromotionsBlock(
    orderPromotions: List<OrderPromotion>,
    onItemClick: (OrderPromotion) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(
                top = 16.dp,
                bottom = 16.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .padding(bottom = 8.dp),
            style = stringStyle(),
            textAlign = TextAlign.Start,
            text = "${stringResource(id = R.string.ORDER_PROMOTIONS)}:"
        )
        orderPromotions.forEach { data ->
            ItemOrderPromotions(
                itemOrderPromotion = data,
                onItemClick = onItemClick
            )
        }
    }
}

/**
 * A plain forEach composes every row at once, with no lazy loading. That suits this screen because
 * the outer column scrolls as a whole.
 */
@Composable
private fun OrderReceiptListBlock(
    orderReceiptList: List<OrderReceiptWrapper>,
    formatter: CurrencyFormatter
) {
    orderReceiptList.forEach { data ->
        ItemOrderReceipt(
            orderReceipt = data,
            formatter = formatter
        )
    }
}

/**
 * The fixed column widths of 45, 53 and 85 dp, and the paddings, mirror those in ItemOrderReceipt,
 * so the headers line up with the row cells. The name column takes whatever width remains.
 */
@Composable
private fun OrderReceiptTitlesBlock() {
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(
                color = colorResource(id = R.color.color_thirty),
                shape = RectangleShape
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight with fill = true makes this text claim all the space not used by the three
        // fixed-width columns.
        Text(
            modifier = Modifier
                .weight(1f, true)
                .padding(
                    start = 16.dp,
                    end = 4.dp,
                    top = 8.dp,
                    bottom = 8.dp
                ),
            style = stringStyleMontserratW500(),
            text = stringResource(id = R.string.RECEIPT_NAME_TITLE),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            modifier = Modifier
                .width(45.dp)
                .padding(
                    start = 4.dp,
                    end = 4.dp,
                    top = 8.dp,
                    bottom = 8.dp
                ),
            style = stringStyleMontserratW500(),
            text = stringResource(id = R.string.RECEIPT_QUANTITY_TITLE),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            modifier = Modifier
                .width(53.dp)
                .padding(
                    start = 4.dp,
                    end = 4.dp,
                    top = 8.dp,
                    bottom = 8.dp
                ),
            style = stringStyleMontserratW500(),
            text = stringResource(id = R.string.RECEIPT_BONUSES_TITLE),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            modifier = Modifier
                .width(85.dp)
                .padding(
                    start = 4.dp,
                    end = 16.dp,
                    top = 8.dp,
                    bottom = 8.dp
                ),
            style = stringStyleMontserratW500(),
            text = stringResource(id = R.string.RECEIPT_PRICE_TITLE),
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Draws one promotion card with a type label and the text returned by getTimeLeftText for dateEnd.
 * The whole card is clickable with the default ripple, unlike the shop and rate cards.
 */
@Composable
private fun ItemOrderPromotions(
    itemOrderPromotion: OrderPromotion,
    onItemClick: (OrderPromotion) -> Unit
) {
    val context = LocalContext.current
    // If getTimeLeftText returns null, orEmpty makes it an empty string, so the second line
    // renders blank.
    val dateStartEnd = itemOrderPromotion.dateEnd.getTimeLeftText(context).orEmpty()
    // The five listed discount types get the discount label and colour. Every other PromotionType
    // value, including any added later, falls into the cash-back branch.
    val (promotionType, promotionColor) = when (itemOrderPromotion.type) {
        PromotionType.OFFER_DISCOUNT,
        PromotionType.PRODUCT_DISCOUNT,
        PromotionType.RECEIPT_DISCOUNT,
        PromotionType.CATEGORY_DISCOUNT,
        PromotionType.CATEGORY_TREE_DISCOUNT -> Pair(
            stringResource(id = R.string.DISCOUNT),
            colorResource(id = R.color.color_discount)
        )
        else -> Pair(
            stringResource(id = R.string.CASH_BACK),
            colorResource(id = R.color.color_cash_back)
        )
    }

    Card(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(bottom = 8.dp)
            .clickable { onItemClick.invoke(itemOrderPromotion) },
        shape = RoundedCornerShape(size = 10.dp),
        colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.color_background_card_primary)),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        border = null
    ) {
        Text(
            text = promotionType,
            color = promotionColor,
            style = stringStyle(),
            modifier = Modifier.padding(16.dp)
        )
        Text(
            text = dateStartEnd,
            style = stringStyle(),
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * Draws one receipt row (name, quantity, points, price) followed by a thin divider inset 16 dp on
 * both sides.
 */
@Composable
private fun ItemOrderReceipt(
    orderReceipt: OrderReceiptWrapper,
    formatter: CurrencyFormatter
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(
                    top = 16.dp,
                    bottom = 16.dp
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                modifier = Modifier
                    .weight(1f, true)
                    .padding(start = 16.dp, end = 4.dp),
                style = stringStyle1(),
                textAlign = TextAlign.Start,
                text = orderReceipt.receiptId.toString()
            )
            // The quantity is parsed as a float. Whole values drop the fraction, so "2.0" becomes
            // "2", while "1.5" stays "1.5". Null or non-numeric text renders as an empty string.
            Text(
                modifier = Modifier
                    .width(45.dp)
                    .padding(start = 4.dp, end = 4.dp),
                style = stringStyleMontserratW500(),
                textAlign = TextAlign.Center,
                text = orderReceipt.productQuantity?.toFloatOrNull()?.let { if (it % 1 == 0f) "%.0f".format(it) else it.toString() }.orEmpty()
            )
            // Points always get a plus sign, so a row with no bonuses reads "+0".
            Text(
                modifier = Modifier
                    .width(53.dp)
                    .padding(start = 4.dp, end = 4.dp),
                style = stringStyleMontserratW500(),
                textAlign = TextAlign.Center,
                text = "+${orderReceipt.points}"
            )
            Column(
                modifier = Modifier
                    .width(85.dp)
                    .padding(start = 4.dp, end = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // When a discount exists, the original productTotal is shown struck through as raw
                // text, not through the formatter. Only the final price below is formatted.
                if (orderReceipt.isThereDiscount) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(bottom = 8.dp),
                        style = stringStyleMontserratW500().copy(textDecoration = TextDecoration.LineThrough),
                        textAlign = TextAlign.End,
                        text = orderReceipt.productTotal.toString()
                    )
                }
                Text(
                    modifier = Modifier
                        .fillMaxWidth(1f),
                    text = orderReceipt.discountTotal?.let {
                        // discountTotal is parsed to a Double before formatting. It is null only
                        // when both the discount price and the price are null, and then the cell
                        // is blank.
                        formatter.formatAmount(it.toDouble())
                    } ?: "",
                    textAlign = TextAlign.End,
                    style = stringStyle1()
                )
            }
        }
        Divider(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(start = 16.dp, end = 16.dp),
            thickness = 1.4.dp,
            color = colorResource(id = R.color.color_separator_small)
        )
    }
}

/**
 * Builds the totals block from (text, colour resource) pairs. A positive value gets a sign and the
 * primary colour; zero or less is shown unsigned in grey. The rows are, in order: paid (optional),
 * debited, accrued, and a multiplier row that appears only when both of its inputs are non-zero.
 */
@Composable
private fun ItemOrderReceiptTotalPrice(
    order: Order?,
    formatter: CurrencyFormatter,
    showPaid: Boolean
) {
    // Every value below has a default, so a null order still renders the block with zero-style
    // values.
    val paidSum = order?.totalPrice
    // For example, totalPrice "150.00" becomes "-150.00" in the primary colour, which is later
    // parsed into -150.0 for formatAmount. A value that parseFloatOrZero does not read as above
    // zero stays unsigned and grey.
    val paidSumTextColor = if (paidSum.parseFloatOrZero() > 0f) "-$paidSum" to R.color.color_text_primary
    else paidSum.toString() to R.color.color_text_grey
    // A missing redeemed count defaults to 0L. For example, 25 becomes "-25", while 0 shows "0" in
    // grey.
    val pointsRedeemed = order?.receiptPointsRedeemed ?: 0L
    val bonusesSpentStr = if (pointsRedeemed > 0) "-$pointsRedeemed" to R.color.color_text_primary
    else pointsRedeemed.toString() to R.color.color_text_grey
    // Earned points are the order's accrued bonuses. For example, 30 shows as "+30".
    val pointsEarned = order?.amountAccruedBonus?.toFloatOrNull()?.toLong() ?: 0L
    // toLong truncates, so "30.9" becomes 30 before the plus sign is added. A missing or
    // non-numeric value gives 0, shown in grey.
    val bonusesGivenStr = if (pointsEarned > 0) "+$pointsEarned" to R.color.color_text_primary
    else pointsEarned.toString() to R.color.color_text_grey
    // rewardBonuses is truncated to an Int, so "1.5" gives 1. A missing or non-numeric value gives
    // 0, which hides the multiplier row.
    val multiplier = order?.rewardBonuses?.toFloatOrNull()?.toInt() ?: 0
    // The default "0.00" is the exact literal tested below, so a missing receiptTotalPrice hides
    // the multiplier row. The test compares strings, so "0" or "0.0" would not hide it.
    val amountWithMultiplier = order?.receiptTotalPrice ?: "0.00"
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The paid row appears only in the receipt card; the totals-only box passes showPaid =
        // false.
        if (showPaid) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(bottom = 8.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    style = stringStyle(),
                    textAlign = TextAlign.Start,
                    text = stringResource(id = R.string.PAID)
                )
                Text(
                    modifier = Modifier
                        .weight(1f, true),
                    style = stringStyle(FontWeight.Bold).copy(color = colorResource(id = paidSumTextColor.second)),
                    textAlign = TextAlign.End,
                    text = formatter.formatAmount(paidSumTextColor.first.toDouble())
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
        ) {
            Text(
                style = stringStyle(),
                textAlign = TextAlign.Start,
                text = stringResource(id = R.string.DEBITED)
            )
            // The signed count is passed as the format argument of the BONUSES string, and the
            // colour comes from the same pair.
            Text(
                modifier = Modifier
                    .weight(1f, true),
                style = stringStyle().copy(color = colorResource(id = bonusesSpentStr.second)),
                textAlign = TextAlign.End,
                text = stringResource(id = R.string.BONUSES, bonusesSpentStr.first)
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = 8.dp),
        ) {
            Text(
                style = stringStyle(),
                textAlign = TextAlign.Start,
                text = stringResource(id = R.string.ACCURED)
            )
            Text(
                modifier = Modifier
                    .weight(1f, true),
                style = stringStyle().copy(color = colorResource(id = bonusesGivenStr.second)),
                textAlign = TextAlign.End,
                text = stringResource(id = R.string.BONUSES, bonusesGivenStr.first)
            )
        }
        // Both inputs must be non-zero for this row to appear. Either one alone shows nothing.
        if (multiplier != 0 && amountWithMultiplier != "0.00") {
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(top = 8.dp),
            ) {
                Text(
                    style = stringStyle(),
                    textAlign = TextAlign.Start,
                    text = stringResource(id = R.string.BONUSES_CHANGE_TITLE)
                )
                Row(
                    modifier = Modifier
                        .weight(1f, true),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End
                ) {
                    // The receipt total is formatted and wrapped in parentheses with a plus sign,
                    // for example "150.00" becomes "(+" followed by formatAmount(150.0) and ")".
                    Text(
                        style = stringStyleMontserratW500(),
                        textAlign = TextAlign.End,
                        text = "(+${formatter.formatAmount(amountWithMultiplier.toDouble())})"
                    )
                    // The truncated multiplier is passed as the BONUSES format argument, placed 4
                    // dp after the bracketed amount.
                    Text(
                        modifier = Modifier
                            .padding(start = 4.dp),
                        style = stringStyle1(),
                        textAlign = TextAlign.End,
                        text = stringResource(id = R.string.BONUSES, multiplier.toString())
                    )
                }
            }
        }
    }
}
