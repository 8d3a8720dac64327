/*
 * Renders a pre-order detail screen in Jetpack Compose. PreOrderScreen reads the order and shop
 * from the view model and decides whether the order can be paid. It wires an activity-result
 * launcher and a payment-status check, then hands everything to preOrderScreenContent inside a
 * Scaffold. PreOrderContent stacks the shop card, the receipt table, the delivery and payment card
 * and the price summary in one vertical scroll. Delivery type, payment method and status values
 * are each mapped to icon, string and color resources, and unmatched or null values fall back to a
 * default branch. Amounts always pass through the shared CurrencyFormatter.
 */
package ua.com.wl.presentation.screens.pre_order

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import java.util.Date
import java.util.Locale
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.PreOrderStatusEnum
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderParams.DeliveryType as PreOrderDeliveryTypeEnum
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderParams.PaymentMethod as PreOrderPaymentMethodEnum
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.receipt.PreOrderReceiptDto
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.PreOrderVersion
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.text_style.primaryTextStyle
import ua.com.wl.presentation.compose.text_style.secondaryTextStyle
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.DateTimeFormatter
import ua.com.wl.utils.isNowOrAfterDate
import ua.com.wl.utils.parseDate

/**
 * Draws one receipt row with the product name, the quantity and the price, followed by a divider.
 * A tap anywhere in the row hands the same dto back through onClick, so the caller decides what a
 * tap does.
 */
@Composable
fun ItemPreOrderReceipt(
    dto: PreOrderReceiptDto,
    formatter: CurrencyFormatter,
    onClick: (PreOrderReceiptDto) -> Unit
) {
    // Items without a measure unit show a whole count, so a quantity of 2.0 prints as "2". Items
    // with a unit keep two decimals, so 1.5 prints as "1.50". The default locale picks the decimal
    // separator.
    val quantity =
        if (dto.measureUnit == null) {
            String.format(Locale.getDefault(), "%.0f", dto.quantity)
        } else {
            String.format(Locale.getDefault(), "%.2f", dto.quantity)
        }
    // A non-blank discount price always wins over the regular price. With price 100, discount 80
    // and quantity 2 the total is 160, and the struck-through line above it shows 200.
    val nameOrAlt = dto.discountPrice?.takeIf { it.isNotBlank() } ?: dto.price
    // A missing price or quantity counts as zero, so the row total becomes 0 instead of being left
    // out.
    val totalPrice = (nameOrAlt?.toFloat() ?: 0f) * (dto.quantity ?: 0f)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onClick(dto)
            }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 16.dp,
                    bottom = 16.dp,
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = dto.product.orEmpty(),
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = 16.dp,
                        end = 4.dp,
                    ),
                style = primaryTextStyle(),
                textAlign = TextAlign.Start,
            )

            // The fixed 60dp width matches the quantity header in PreOrderReceiptTitlesBlock,
            // which keeps the rows lined up with the column titles.
            Text(
                text = quantity,
                modifier = Modifier
                    .width(60.dp)
                    .padding(
                        start = 4.dp,
                        end = 4.dp,
                    ),
                style = secondaryTextStyle(),
                textAlign = TextAlign.Center,
            )

            // The fixed 100dp width matches the price header column, and prices are right-aligned
            // inside it.
            Column(
                modifier = Modifier
                    .width(100.dp)
                    .padding(
                        start = 4.dp,
                        end = 16.dp,
                    ),
                verticalArrangement = Arrangement.Center,
            ) {
                // The old-price line appears only when a discount price is present. It is computed
                // in Double from the regular price and trimmed, while the line below it uses the
                // Float totalPrice.
                if (dto.discountPrice.isNullOrBlank().not()) {
                    val itemPrice =
                        formatter
                            .formatAmount(
                                (dto.price?.toDouble() ?: 0.0) * (dto.quantity ?: 0f),
                            ).trim()

                    Text(
                        text = itemPrice,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                bottom = 8.dp,
                            ),
                        style =
                            secondaryTextStyle().copy(
                                textDecoration = TextDecoration.LineThrough,
                            ),
                        textAlign = TextAlign.End,
                    )
                }

                Text(
                    text = formatter.formatAmount(totalPrice.toDouble()),
                    modifier = Modifier.fillMaxWidth(),
                    style = primaryTextStyle(),
                    textAlign = TextAlign.End,
                )
            }
        }

        // Each row ends with its own divider, so the last row also ends with one.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                ),
            thickness = 1.4.dp,
            color = colorResource(R.color.color_separator_small),
        )
    }
}

/**
 * Builds the card that shows how the order is delivered, when it is ready, how it is paid and when
 * it was placed. All of this is derived from response.params and the order's dates.
 */
@Composable
fun PreOrderAdditionalInformationBlock(
    response: PreOrderResponse,
    isDateTimeFull: Boolean
) {
    // The defaults match the else branch below, so a null or unlisted delivery type shows the
    // in-place icon and title.
    val deliveryType = response.params?.deliveryType
    var deliveryIconRes = R.drawable.ic_order_table
    var deliveryTitleRes = R.string.IN_PLACE
    var infoText: String? = null
    when (deliveryType) {
        PreOrderDeliveryTypeEnum.DELIVERY -> {
            deliveryIconRes = R.drawable.ic_order_delivery
            deliveryTitleRes = R.string.DELIVERY
            // Only home delivery gets an extra line, built from the street name and house number.
            infoText = "${response.params?.streetName} ${response.params?.houseNumber}"
        }
        PreOrderDeliveryTypeEnum.TAKEAWAY -> {
            deliveryIconRes = R.drawable.ic_order_takeaway
            deliveryTitleRes = R.string.TAKEAWAY
            infoText = null
        }
        else -> {
            deliveryIconRes = R.drawable.ic_order_table
            deliveryTitleRes = R.string.IN_PLACE
            infoText = null
        }
    }

    val deliveryTimeText = response.readinessDate
    // inPlace is true only when the type is exactly IN_PLACE. It controls whether the readiness
    // time is shown.
    val inPlace = response.params?.deliveryType == PreOrderDeliveryTypeEnum.IN_PLACE
    // isDateTimeFull selects a 12-hour clock with an AM/PM marker or a 24-hour clock. For example,
    // 14:05 prints as "02:05 PM" in the first case and "14:05" in the second.
    val date = DateTimeFormatter.formatWithPattern(
        if (isDateTimeFull) "dd.MM.yyyy hh:mm a" else "dd.MM.yyyy HH:mm",
        response.date,
        false,
    )
    var paymentIconRes = R.drawable.ic_ordering_payment_type
    var paymentTitleRes = R.string.CASH

    // The payment method maps to an icon and title in the same way. CASH, a null method and any
    // unlisted method all reach the else branch.
    when (response.params?.paymentMethod) {
        PreOrderPaymentMethodEnum.CARD -> {
            paymentIconRes = R.drawable.ic_card_payment
            paymentTitleRes = R.string.BY_CARD
        }
        PreOrderPaymentMethodEnum.ONLINE -> {
            paymentIconRes = R.drawable.ic_online_payment
            paymentTitleRes = R.string.ONLINE
        }
        else -> {
            paymentIconRes = R.drawable.ic_ordering_payment_type
            paymentTitleRes = R.string.CASH
        }
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .border(
                width = 1.dp,
                color = colorResource(R.color.color_thirty),
                shape = RoundedCornerShape(dimensionResource(R.dimen.surface_corner_radius_10dp))
            ),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.color_background_card_primary)
        )
    ) {
        Column {
            Row {
                Icon(
                    painter = painterResource(deliveryIconRes),
                    contentDescription = null,
                )
                Text(
                    text = stringResource(deliveryTitleRes),
                )
                infoText?.let {
                    Text(
                        text = it,
                    )
                }
            }

            // The readiness time is shown only for orders that are not eaten in place, and only
            // when the server supplied one.
            if (inPlace.not() && deliveryTimeText != null) {
                Text(
                    text = deliveryTimeText,
                )
            }
            Row {
                Icon(
                    painter = painterResource(paymentIconRes),
                    contentDescription = null,
                )
                Text(
                    text = stringResource(paymentTitleRes),
                )
            }
            Text(
                text = date,
            )
        }
    }
}

/**
 * Builds the price summary: the order sum, the delivery fee and the total, each shown only when
 * its amount is positive.
 */
@Composable
fun PreOrderPrice(
    response: PreOrderResponse,
    formatter: CurrencyFormatter
) {
    val delivery = response.deliveryPrice?.toFloat() ?: 0f
    val totalWithoutDiscount = response.price?.toFloat() ?: 0f
    // The total is the discount price plus delivery when the discount is positive, and the regular
    // price plus delivery otherwise. For example, price 500, discount 450 and delivery 50 give
    // 500. With no discount the same order gives 550.
    val total =
        if ((response.discountPrice?.toFloat() ?: 0f) > 0f) {
            response.discountPrice?.toFloat()?.plus(delivery) ?: 0f
        } else {
            totalWithoutDiscount.plus(delivery)
        }

    // The padding comes before the background, so the 8dp and 16dp gaps sit outside the colored
    // rounded area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = 8.dp,
                bottom = 16.dp,
            ).background(
                color = colorResource(R.color.color_background_card_secondary),
                shape = RoundedCornerShape(10.dp),
            ),
        verticalArrangement = Arrangement.Top,
    ) {
        // The order-sum row depends on the regular price being positive. The value it shows is the
        // discount price when that is positive, and otherwise the regular price.
        if (totalWithoutDiscount > 0f) {
            PreOrderPriceItem(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 16.dp,
                    )
                    .fillMaxWidth(),
                title = stringResource(R.string.ORDER_SUM),
                value = formatter.formatAmount((response.discountPrice?.takeIf { it.toFloat() > 0f } ?: response.price)?.toDouble() ?: 0.0),
            )
        }

        // The delivery row is left out for free delivery or a missing fee.
        if (delivery > 0f) {
            PreOrderPriceItem(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 8.dp,
                    )
                    .fillMaxWidth(),
                title = "${stringResource(R.string.DELIVERY_SUM)}:",
                value = formatter.formatAmount(response.deliveryPrice?.toDouble() ?: 0.0),
            )
        }

        // Whether the total row appears depends on the server's total field, but the amount it
        // shows is the total computed above from price, discount and delivery.
        if ((response.total?.toFloat() ?: 0f) > 0) {
            PreOrderPriceItem(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 8.dp,
                    )
                    .fillMaxWidth(),
                title = stringResource(R.string.TOTAL),
                value = formatter.formatAmount(total.toDouble()),
                fontWeight = FontWeight.Bold,
            )
        }

        // This spacer pads the bottom inside the colored background, because the rows above only
        // add top padding.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp),
        )
    }
}

/**
 * Lays out one label and value pair. The title keeps its natural width, and the value takes the
 * remaining space, aligned to the end. Both texts share one style, so fontWeight bolds the whole
 * line.
 */
@Composable
fun PreOrderPriceItem(
    modifier: Modifier,
    title: String,
    value: String,
    fontWeight: FontWeight = FontWeight.Normal,
) {
    val style = primaryTextStyle(fontWeight)
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            style = style,
        )
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            style = style,
            textAlign = TextAlign.End,
        )
    }
}

/**
 * Shows nothing at all when the order has no receipts, or when receipts is null. Otherwise it
 * shows a bordered card with the column titles followed by one row per receipt.
 */
@Composable
fun PreOrderReceiptBlock(
    response: PreOrderResponse,
    formatter: CurrencyFormatter,
    onClick: (PreOrderReceiptDto) -> Unit
) {
    if (response.receipts.isNullOrEmpty().not()) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .border(
                    width = 1.dp,
                    color = colorResource(R.color.color_thirty),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.surface_corner_radius_10dp)),
                ),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(R.color.color_background_card_primary),
            ),
        ) {
            PreOrderReceiptTitlesBlock()
            // orEmpty only satisfies the nullable type, because the check above has already
            // ensured there is at least one receipt.
            PreOrderReceiptListBlock(
                list = response.receipts.orEmpty(),
                formatter = formatter,
                onClick = onClick,
            )
        }
    }
}

/**
 * Top-level screen composable. Order data comes from a flow, and shop and loading data come from
 * LiveData. The payability flag, the dialog flag and the refresh flag are kept in Compose state
 * and shared with the view model callbacks.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PreOrderScreen(
    viewModel: PreOrderFragmentVM,
    controller: NavController?
) {
    val preOrderResponseState = viewModel.preOrder.collectAsState()
    val preOrderResponse = preOrderResponseState.value
    val shopState = viewModel.shop.observeAsState()
    val shop = shopState.value
    // Holds the shop's feature version, not a boolean. The state is recreated whenever the shop
    // changes, and it is compared with PreOrderVersion.V2_1.version below.
    val isV2_1 = remember(shop) { mutableStateOf(shop?.permissions?.featureVersion?.version) }
    val refreshingPreOrderState = viewModel.loadingState.observeAsState()
    // Saved across configuration changes. The pull-refresh indicator reads it, and onRefresh
    // receives the state itself so the view model can switch it on and off.
    val refreshingPreOrder = rememberSaveable { mutableStateOf(false) }
    // Payment is possible only for an active order with a payment; for V2_1 within 15 minutes of the online payment creation
    val isPayable = remember(preOrderResponse, isV2_1.value) {
        mutableStateOf(
            if (preOrderResponse?.payment != null &&
                listOf(PreOrderStatusEnum.REJECTED, PreOrderStatusEnum.CLOSED).contains(preOrderResponse.status).not()) {
                    // For shops that are not V2_1, the result comes from isNowOrAfterDate on the
                    // order date. An empty string is passed when the order has no date.
                    if (isV2_1.value != PreOrderVersion.V2_1.version) {
                        isNowOrAfterDate(preOrderResponse.date.orEmpty())
                    } else if(preOrderResponse.onlinePaymentCreatedAt != null) {
                        try {
                            // The expected format has six fractional-second digits and a zone
                            // offset. A parse that returns null leads to false.
                            val onlinePaymentCreateTime = parseDate("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX", preOrderResponse.onlinePaymentCreatedAt!!)
                            val expirationDate = Date()

                            if (onlinePaymentCreateTime != null) {
                                val diff = expirationDate.time - onlinePaymentCreateTime.time
                                // Integer division rounds the minutes down. A gap of 959000 ms
                                // gives 15 minutes and is still payable, while 960000 ms or more
                                // gives at least 16 and is not. A creation time in the future
                                // gives a negative gap and counts as payable.
                                val diffInMinutes = diff / (60 * 1000)

                                diffInMinutes <= 15
                            } else false
                        } catch (ex: Exception) {
                            false
                        }
                    } else false
            }
            else false
        )
    }
    // The dialog flag is shared with onActivityResult and checkPaymentStatus. Both receive the
    // state itself and can change it, which in turn restarts the effect below.
    val showDialog = rememberSaveable { mutableStateOf(false) }

    val context = LocalContext.current
    // activity is null when the composition's context is not an Activity, and that null is passed
    // on to the content.
    val activity = context as? android.app.Activity
    // Results from the launched activity go straight to the view model together with the dialog
    // flag.
    val bankCardActivity = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), onResult = { viewModel.onActivityResult(it, showDialog)})
    // The check reruns whenever the response or the dialog flag changes. It reads the latest
    // response from the state at the moment it runs.
    LaunchedEffect(preOrderResponse, showDialog.value) {
        viewModel.checkPaymentStatus(context, preOrderResponseState.value, showDialog)
    }
    val pullRefreshState = rememberPullRefreshState(refreshing = refreshingPreOrder.value, onRefresh = {
        viewModel.onRefresh(refreshing = refreshingPreOrder)
    })

    // preOrderScreenContent returns a function of the Scaffold padding, which is called right away
    // with the padding that Scaffold supplies.
    Scaffold(
        topBar = {
            PreOrderTopBar(
                controller = controller,
            )
        },
        containerColor = colorResource(R.color.color_background_primary),
    ) { paddingValues ->
        preOrderScreenContent(
            pullRefreshState = pullRefreshState,
            uiState = refreshingPreOrderState,
            viewModel = viewModel,
            currencyFormatter = viewModel.currencyFormatter,
            navController = controller,
            preOrder = preOrderResponseState,
            displayPayButton = isPayable,
            activity = activity,
            resultLauncher = bankCardActivity,
            preOrderVersion = isV2_1,
            refreshing = refreshingPreOrder,
        )(paddingValues)
    }
}

/**
 * Builds the shop card. A tap anywhere on it opens the shop screen for the order's shop id, but
 * only when the order has a shop and a controller is available.
 */
@Composable
fun PreOrderShopInfoBlock(
    response: PreOrderResponse,
    isDateTimeFull: Boolean,
    controller: NavController?
) {
    val context = LocalContext.current
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = colorResource(R.color.color_thirty),
                shape = RoundedCornerShape(dimensionResource(R.dimen.surface_corner_radius_10dp))
            ).composed {
                // Click without ripple indication
                clickable(
                    enabled = true,
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                ) {
                    response.shop?.let { controller?.navigate(PreOrderFragmentDirections.Shop(it.id)) }
                }
            },
        colors =
            CardDefaults.cardColors(
                containerColor = colorResource(R.color.color_background_card_primary),
            ),
    ) {
        Column() {
            Text(
                text = context.getString(R.string.SHOP_INFO),
            )
            // The helper returns content that is invoked with the Column's scope, so the shop
            // details are laid out inside this Column under the title.
            PreOrderShopInfoBlockLambda(response, isDateTimeFull, context)(this)
        }
    }
}

/**
 * When disabled, this renders nothing at all instead of a greyed-out button. When it is shown, the
 * inner button is always enabled.
 */
@Composable
fun PayButton(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    if (enabled) {
        Column(
            modifier =
                modifier
                    .fillMaxWidth(),
        ) {
            UnelevatedButton(
                modifier =
                    Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                enabled = true,
                text = stringResource(R.string.ORDER_PAY_NOW),
                onClick = onClick,
            )
        }
    }
}

/**
 * Lays out one information row: an optional divider on top, then an icon, a bold title and an
 * optional end-aligned text, then an optional subtitle underneath. icon and title are resource
 * ids, not text.
 */
@Composable
fun PreOrderAdditionalInformationItem(
    icon: Int,
    title: Int,
    subtitle: String? = null,
    text: String? = null,
    showDivider: Boolean = true,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
    ) {
        if (showDivider) {
            Divider(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            end = 16.dp,
                        ),
                thickness = 1.4.dp,
                color = colorResource(R.color.color_separator_small),
            )
        }

        // The 16dp start padding on the text column keeps the text clear of the 24dp icon. The
        // divider's side insets match the row padding.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
        ) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = colorResource(R.color.color_text_primary),
            )

            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    Text(
                        text = stringResource(title),
                        modifier =
                            Modifier
                                .weight(1f),
                        style = primaryTextStyle(FontWeight.Bold),
                        textAlign = TextAlign.Start,
                    )

                    text?.let {
                        Text(
                            text = it,
                            style = primaryTextStyle(FontWeight.Bold),
                            textAlign = TextAlign.End,
                        )
                    }
                }

                subtitle?.let {
                    Text(
                        text = it,
                        modifier =
                            Modifier
                                .padding(
                                    top = 4.dp,
                                ),
                        style = primaryTextStyle(),
                    )
                }
            }
        }
    }
}

/**
 * Stacks the order blocks top to bottom in a fixed order inside one scrollable column: shop,
 * receipts, delivery and payment, then prices.
 */
@Composable
fun PreOrderContent(
    response: PreOrderResponse,
    formatter: CurrencyFormatter,
    isDateTimeFull: Boolean,
    showSpacer: Boolean,
    controller: NavController?
) {
    // The padding is applied before verticalScroll, so the side and top margins stay fixed while
    // the content scrolls inside them. No bottom padding is applied.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                )
                .verticalScroll(rememberScrollState()),
    ) {
        PreOrderShopInfoBlock(
            response = response,
            isDateTimeFull = isDateTimeFull,
            controller = controller
        )

        PreOrderReceiptBlock(
            response = response,
            formatter = formatter,
            onClick = {
                // A receipt line opens the route it names only where the graph holds one.
                if (controller?.graph?.findNode(it.toString()) != null) controller.navigate(it.toString())
            }
        )

        PreOrderAdditionalInformationBlock(
            response = response,
            isDateTimeFull = isDateTimeFull,
        )

        PreOrderPrice(
            response = response,
            formatter = formatter,
        )

        // When requested, 56dp of empty space is added at the end of the scroll content.
        if (showSpacer) {
            Spacer(
                modifier =
                    Modifier
                        .height(56.dp),
            )
        }
    }
}

/**
 * Emits one receipt row for each item, in list order, all inside the same parent. Nothing here is
 * lazy, so every row is composed at once.
 */
@Composable
fun PreOrderReceiptListBlock(
    list: List<PreOrderReceiptDto>,
    formatter: CurrencyFormatter,
    onClick: (PreOrderReceiptDto) -> Unit
) {
    for (item in list) {
        ItemPreOrderReceipt(
            dto = item,
            formatter = formatter,
            onClick = onClick
        )
    }
}

/**
 * The header row's column widths, 60dp and 100dp, and its paddings mirror those in
 * ItemPreOrderReceipt, so the titles sit over their columns. Each title is cut to one line with an
 * ellipsis.
 */
@Composable
fun PreOrderReceiptTitlesBlock() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = colorResource(R.color.color_thirty),
                shape = RectangleShape,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.RECEIPT_NAME_TITLE),
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = 16.dp,
                    top = 8.dp,
                    end = 4.dp,
                    bottom = 8.dp,
                ),
            style = secondaryTextStyle(),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        Text(
            text = stringResource(R.string.RECEIPT_QUANTITY_TITLE),
            modifier = Modifier
                .width(60.dp)
                .padding(
                    start = 4.dp,
                    top = 8.dp,
                    end = 4.dp,
                    bottom = 8.dp,
                ),
            style = secondaryTextStyle(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        Text(
            text = stringResource(R.string.RECEIPT_PRICE_TITLE),
            modifier = Modifier
                .width(100.dp)
                .padding(
                    start = 4.dp,
                    top = 8.dp,
                    end = 16.dp,
                    bottom = 8.dp,
                ),
            style = secondaryTextStyle(),
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Shows a colored strip with the order status icon and title. Each status selects a string, icon
 * and background color as one triple. OPENED, a null status and any unlisted status fall through
 * to the opened look.
 */
@Composable
fun PreOrderStatusBlock(response: PreOrderResponse) {
    val (titleRes, iconRes, colorRes) =
        when (response.status) {
            PreOrderStatusEnum.REJECTED -> Triple(
                R.string.REJECTED,
                R.drawable.ic_status_rejected,
                R.color.color_pre_order_status_rejected,
            )
            PreOrderStatusEnum.CONFIRMED -> Triple(
                R.string.CONFIRMED,
                R.drawable.ic_status_confirmed,
                R.color.color_pre_order_status_confirmed,
            )
            PreOrderStatusEnum.PROCESSED -> Triple(
                R.string.PROCESSED,
                R.drawable.ic_status_processed,
                R.color.color_pre_order_status_processed,
            )
            PreOrderStatusEnum.IN_DELIVERY -> Triple(
                R.string.IN_DELIVERY,
                R.drawable.ic_status_in_delivery,
                R.color.color_pre_order_status_in_delivery,
            )
            PreOrderStatusEnum.CLOSED -> Triple(
                R.string.CLOSED,
                R.drawable.ic_status_closed,
                R.color.color_pre_order_status_closed,
            )
            else -> Triple(
                R.string.OPENED,
                R.drawable.ic_status_opened,
                R.color.color_pre_order_status_opened,
            )
        }

    // The background color comes from the chosen triple, but the icon tint is always the primary
    // text color.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = colorResource(colorRes),
                shape = RectangleShape,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 10.dp,
                    end = 8.dp,
                    bottom = 10.dp,
                )
                .size(18.dp),
            tint = colorResource(R.color.color_text_primary),
        )

        Text(
            text = stringResource(titleRes),
            style = primaryTextStyle(FontWeight.Bold),
        )
    }
}
