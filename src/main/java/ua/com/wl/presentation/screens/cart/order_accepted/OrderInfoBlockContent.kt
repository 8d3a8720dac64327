/*
 * Renders the order details as a vertical stack of info rows inside a column: the delivery type
 * with an optional table number, the shop's delivery details, date and time, payment method, an
 * optional persons row and an optional comment, followed by a 16 dp spacer. The constructor
 * captures every value up front, and the invoke extension must be called with a ColumnScope
 * receiver from composable code. The Int parameters are resource ids, and deliveryTitle and
 * paymentMethodTitle are turned into strings here.
 */
package ua.com.wl.presentation.screens.cart.order_accepted

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopPreOrderParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.shop.Shop

internal class OrderInfoBlockContent(
    private val deliveryIcon: Int,
    private val deliveryTitle: Int,
    private val tableNumber: String?,
    private val shop: Shop,
    private val dateTime: String,
    private val paymentMethodTitle: Int,
    private val showNumberOfPersons: Boolean,
    private val personsCount: String,
    private val comment: String?,
    private val preOrderParameters: ShopPreOrderParams?
) {
    /**
     * Each row gets 16 dp start, top and end padding; only the shop details use an 8 dp top gap.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // The table number is only shown for in-place orders
        OrderInfoItem(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            iconRes = deliveryIcon,
            text = stringResource(deliveryTitle),
            value = if (tableNumber.isNullOrBlank()
                .not() && preOrderParameters?.deliveryType == PreOrderDeliveryType.IN_PLACE
            ) "\u2116 $tableNumber" else null,
        )
        DeliveryInfoDetail(Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp), shop)
        OrderInfoItem(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            iconRes = R.drawable.ic_calendar_and_time,
            text = dateTime
        )
        OrderInfoItem(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            iconRes = R.drawable.ic_card_payment,
            text = stringResource(paymentMethodTitle),
        )
        // Example: when showNumberOfPersons is false, personsCount is ignored and the row is
        // omitted.
        if (showNumberOfPersons)
            OrderInfoItem(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                iconRes = R.drawable.ic_persons,
                text = personsCount,
            )

        // A null, empty or whitespace-only comment hides the row; the non-null assertion below
        // depends on this check.
        if (comment.isNullOrBlank().not())
            OrderInfoItem(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                verticalAlignment = Alignment.Top,
                iconRes = R.drawable.ic_comment,
                text = comment!!,
            )
        Spacer(modifier = Modifier.size(16.dp))
    }
}
