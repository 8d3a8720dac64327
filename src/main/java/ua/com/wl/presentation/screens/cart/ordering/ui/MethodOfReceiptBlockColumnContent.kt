/*
 * Renders the method-of-receipt section: a header, a row of selectable chips with one per
 * available delivery type, and an animated panel beneath them. Tapping a chip only sends
 * OrderingUiEvent.DeliveryType through sendUiEvent. Both the highlighted chip and the panel follow
 * currentDeliveryType, so the screen changes only when whoever handles the event updates that
 * state. The panel is drawn by MethodOfReceiptBlockContent, keyed by the current type.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp

import io.uployal.brokenbro.R

import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.screens.cart.BlockHeader
import ua.com.wl.presentation.screens.cart.SelectableTextChip
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent

internal class MethodOfReceiptBlockColumnContent(
    private val deliveryTypes: List<PreOrderDeliveryType>,
    private val sendUiEvent: (OrderingUiEvent) -> Unit,
    private val currentDeliveryType: MutableState<PreOrderDeliveryType?>,
    private val deliveryAddress: Boolean,
    private val shop: Shop,
    private val onClickDeliveryAddress: () -> Unit,
    private val uiEvent: OrderingUiEvent?,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        BlockHeader(
            R.drawable.ic_order_default,
            io.uployal.brokenbro.R.string.DELIVERY_TYPE,
            0,
            Modifier.padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 0.dp,
            ),
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // One chip per entry, in list order. An empty list leaves the row empty, while the
            // panel below still renders.
            deliveryTypes.forEach { item ->
                // Clickable without ripple, built lazily by the composed modifier
                val modifier = Modifier.composed {
                    DeliveryTypeClickableModifier(
                        enabled = true,
                        sendUiEvent = sendUiEvent,
                        item = item,
                    ).invoke(this)
                }
                // getValue throws for a type missing from this map, so every delivery type passed
                // in must have an entry here.
                val textRes = mapOf(
                    PreOrderDeliveryType.DELIVERY to R.string.DELIVERY,
                    PreOrderDeliveryType.TAKEAWAY to R.string.TAKEAWAY,
                    PreOrderDeliveryType.IN_PLACE to R.string.IN_PLACE,
                ).getValue(item)
                SelectableTextChip(
                    textRes = textRes,
                    modifier = modifier,
                    isSelected = item == currentDeliveryType.value,
                )
            }
        }
        // Built each time this block composes and reused inside the animation for whichever type
        // is being shown.
        val contentBlock = MethodOfReceiptBlockContent(
            deliveryAddress = deliveryAddress,
            shop = shop,
            onClickDeliveryAddress = onClickDeliveryAddress,
            uiEvent = uiEvent,
            sendUiEvent = sendUiEvent,
        )
        // Whenever currentDeliveryType changes, the lambda runs for the new value and
        // MethodOfReceiptBlockTransform animates from the old panel to the new one.
        AnimatedContent(
            targetState = currentDeliveryType.value,
            transitionSpec = MethodOfReceiptBlockTransform,
            label = "",
        ) { type ->
            contentBlock.run { invoke(type) }
        }
    }
}
