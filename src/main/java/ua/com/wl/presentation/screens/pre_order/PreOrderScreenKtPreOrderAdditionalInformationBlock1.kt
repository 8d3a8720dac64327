/*
 * Lays out the pre-order's detail rows inside a column as PreOrderAdditionalInformationItem calls
 * that share the composer p2: delivery method, readiness time, payment type and, when present, the
 * order comment. The caller chooses the delivery and payment icons and titles as resource ids. The
 * readiness-time and comment rows use fixed drawables and strings. Rows appear in call order, so
 * moving a call reorders the screen.
 */
package ua.com.wl.presentation.screens.pre_order

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.j_2
import androidx.compose.ui.res.StringResources_androidKt
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse

internal class PreOrderScreenKtPreOrderAdditionalInformationBlock1(
    private val deliveryIcon: Int,
    private val deliveryTitle: Int,
    private val deliveryDescription: String,
    private val inPlace: Boolean,
    private val tableNumber: String,
    private val datetime: String,
    private val paymentMethodIcon: Int,
    private val paymentMethod: Int,
    private val preOrder: PreOrderResponse
) : Function3<ColumnScope, Composer?, Int, Unit> {
    override fun invoke(
        p1: ColumnScope,
        p2: Composer?,
        p3: Int
    ) {
        // Skips the content when nothing has changed since the last composition
        if ((p3 and 0x51) == 16 && p2!!.skipping) {
            p2.skipToGroupEnd()
        } else {
            // Only the delivery row can carry a table number, and only when inPlace is true.
            // Otherwise it gets null.
            PreOrderAdditionalInformationItem(
                iconId = deliveryIcon,
                titleId = deliveryTitle,
                description = deliveryDescription,
                tableNumber = if (inPlace) j_2.b("\u2116", tableNumber) else null,
                false,
                composer = p2,
                changed = 24576,
                default = 0
            )
            PreOrderAdditionalInformationItem(
                iconId = R.drawable.ic_calendar_and_time,
                titleId = R.string.PREORDER_READINESS_TIME_TITLE,
                description = datetime,
                tableNumber = null,
                false,
                composer = p2,
                changed = 0,
                default = 24
            )
            // The payment method arrives as a string resource id and is resolved to text with the
            // current composer before being shown as the description.
            PreOrderAdditionalInformationItem(
                iconId = paymentMethodIcon,
                titleId = R.string.PAYMENT_TYPE,
                description = StringResources_androidKt.b(p2, paymentMethod),
                tableNumber = null,
                false,
                composer = p2,
                changed = 0,
                default = 24
            )
            val orderComment = preOrder.comment
            // A null, empty or whitespace-only comment drops the whole row rather than showing an
            // empty one. For example, a comment of "  " adds nothing.
            if (!orderComment.isNullOrBlank()) {
                PreOrderAdditionalInformationItem(
                    iconId = R.drawable.ic_comment,
                    titleId = R.string.ORDER_COMMENT,
                    description = preOrder.comment,
                    tableNumber = null,
                    false,
                    composer = p2,
                    changed = 0,
                    default = 24
                )
            }
        }
    }
}
