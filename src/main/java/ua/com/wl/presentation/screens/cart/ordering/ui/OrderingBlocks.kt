/*
 * Lays out the pre-order checkout form as a scrolling column of receipt-method, time, persons,
 * comment and payment blocks, followed by the order total and an order button. Every block gets
 * the shop and reports the user's choices back through sendUiEvent, and the receipt-method,
 * comment and payment blocks also read the current uiEvent. The button's enabled state is worked
 * out again on each recomposition from shop.preOrderParams and shop.permissions, so it follows
 * whatever the passed shop holds. Two Configurator flags decide whether the persons block appears
 * and whether the payment block checks the pre-order date.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderPaymentMethod
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.CartStatus
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessInfo
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.screens.cart.OrderTotalPriceBlock
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent
import ua.com.wl.utils.CurrencyFormatter
import io.uployal.brokenbro.R

/**
 * Holds no state of its own apart from the remembered scroll position, and all callbacks are
 * passed through unchanged to the blocks and the button.
 */
@Composable
fun OrderingBlocks(
    shop: Shop,
    businessInfo: BusinessInfo,
    cart: List<Offer>,
    cartStatus: CartStatus,
    uiEvent: OrderingUiEvent?,
    configurator: Configurator,
    currencyFormatter: CurrencyFormatter,
    onClickDeliveryAddress: () -> Unit,
    sendUiEvent: (OrderingUiEvent) -> Unit,
    onOrderAccepted: () -> Unit,
) {
    // An empty cart yields false.
    val isWeightOffer = cart.any { it.isWeighted }
    // The column scrolls vertically, so the stacked blocks stay reachable when together they are
    // taller than the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .animateContentSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Gets the stored delivery address from businessInfo, and a tap on it is handed to
        // onClickDeliveryAddress.
        MethodOfReceiptBlock(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            shop = shop,
            deliveryAddress = businessInfo.deliveryAddress,
            uiEvent = uiEvent,
            onClickDeliveryAddress = onClickDeliveryAddress,
            sendUiEvent = sendUiEvent
        )
        TimeOfReceiptBlock(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            shop = shop,
            configurator = configurator,
            sendUiEvent = sendUiEvent
        )
        // The flag defaults to true, so the persons block is shown unless the configuration sets
        // it to false.
        if (configurator.getBoolean("DLP_SHOW_NUMBER_OF_PERSONS", true)) {
            NumberOfPersonsBlock(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                shop = shop,
                sendUiEvent = sendUiEvent
            )
        }
        CommentForLocationBlock(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            shop = shop,
            uiEvent = uiEvent,
            sendUiEvent = sendUiEvent
        )
        // isWeightOffer is true when at least one offer in the cart is weighted, and the date
        // check defaults to false when the flag is absent.
        PaymentMethodBlock(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            shop = shop,
            isWeightOffer = isWeightOffer,
            checkPreOrderDate = configurator.getBoolean("DLP_CHECK_PRE_ORDER_DATE", false),
            uiEvent = uiEvent,
            currencySymbol = currencyFormatter.currencySymbol,
            sendUiEvent = sendUiEvent,
        )
        Spacer(modifier = Modifier.weight(1f))
        // The trailing lambda supplies the order button placed inside the total block.
        OrderTotalPriceBlock(
            modifier = Modifier
                .padding(
                    top = 8.dp,
                    bottom = 16.dp
                ),
            shop = shop,
            cartStatus = cartStatus,
            currencyFormatter = currencyFormatter
        ) {
            // The order can be placed only when the pre-order params are filled in
            // and both the delivery type and the payment method are allowed by the shop
            val params = shop.preOrderParams
            val permissions = shop.permissions
            val paymentOptions = permissions?.preOrderPaymentOptions
            // Picks the payment options that match the chosen delivery type; for example TAKEAWAY
            // reads inTakeaway. A null params, permissions or option set gives null, and every
            // payment check below then fails.
            val paymentOption = when (params?.deliveryType) {
                PreOrderDeliveryType.DELIVERY -> paymentOptions?.inDelivery
                PreOrderDeliveryType.TAKEAWAY -> paymentOptions?.inTakeaway
                PreOrderDeliveryType.IN_PLACE -> paymentOptions?.inPlace
                else -> null
            }
            // An empty or absent comment counts as length 0, and up to 1000 characters pass. An
            // unknown delivery type or payment method keeps the button disabled.
            val enabled = params != null &&
                (params.comment?.length ?: 0) <= 1000 &&
                when (params.deliveryType) {
                    // Delivery also needs both street name and house number; a set street with an
                    // empty house number keeps the button disabled.
                    PreOrderDeliveryType.DELIVERY -> permissions?.isDeliveryAllowed == true &&
                        !params.streetName.isNullOrEmpty() && !params.houseNumber.isNullOrEmpty()
                    // Takeaway needs only the shop's permission, with no address or table number.
                    PreOrderDeliveryType.TAKEAWAY -> permissions?.isTakeawayAllowed == true
                    // In-place orders need a non-empty table number.
                    PreOrderDeliveryType.IN_PLACE -> permissions?.isInPlaceAllowed == true &&
                        !params.tableNumber.isNullOrEmpty()
                    else -> false
                } &&
                when (params.paymentMethod) {
                    // Each method is checked against the option set for the chosen delivery type;
                    // for example DELIVERY with CARD needs paymentOptions.inDelivery.byCard to be
                    // true, and a null flag counts as not allowed.
                    PreOrderPaymentMethod.CASH -> paymentOption?.byCash == true
                    PreOrderPaymentMethod.CARD -> paymentOption?.byCard == true
                    PreOrderPaymentMethod.ONLINE -> paymentOption?.online == true
                    else -> false
                }
            // When enabled, a tap calls onOrderAccepted directly, with no further check in this
            // function.
            UnelevatedButton(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp,
                    )
                    .fillMaxWidth(),
                text = stringResource(id = R.string.ORDER_ACTION),
                enabled = enabled,
                onClick = onOrderAccepted,
            )
        }
    }
}
