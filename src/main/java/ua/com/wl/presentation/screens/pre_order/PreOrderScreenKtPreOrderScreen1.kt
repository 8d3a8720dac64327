/*
 * Runs as a coroutine body that shows a one-time dialog once the pre-order has loaded. It reads
 * the pre-order and the showDialog flag from Compose state, then picks a dialog layout by whether
 * a payment URL exists. Afterwards it clears the flag so later runs show nothing. invoke builds a
 * fresh copy through create and runs it at once; the body never suspends.
 */
package ua.com.wl.presentation.screens.pre_order

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import io.uployal.brokenbro.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.utils.showBindingDialog

internal class PreOrderScreenKtPreOrderScreen1(
    private val context: Context,
    private val configurator: Configurator,
    private val preOrder: State<PreOrderResponse?>,
    private val showDialog: MutableState<Boolean>,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invokeSuspend(
        transactionResult: Result<Any?>
    ): Any? {
        // State is read once, so both checks and the chosen dialog use the same pre-order
        // snapshot.
        val preOrder = this.preOrder.value
        if (preOrder != null) {
            if (showDialog.value) {
                val is12HourFormatEnabled = configurator.isTwelveHourFormat
                val forceRuLocale = configurator.isUseRuLocale
                // With a payment URL, the not-paid layout with a try-again title is shown. Without
                // one, the created layout with a close title appears, and its button handler gets
                // the time-format and locale settings read above.
                if (preOrder.paymentUrl != null) {
                    context.showBindingDialog(
                        layoutId = R.layout.dialog_ordering_not_pay,
                        title = context.getString(R.string.TRY_AGAIN_TITLE),
                        onPositiveButtonClick = PreOrderScreenKtPreOrderCreated1(preOrder = preOrder)
                    )
                } else {
                    context.showBindingDialog(
                        layoutId = R.layout.dialog_ordering_created,
                        title = context.getString(R.string.CLOSE),
                        onPositiveButtonClick = PreOrderScreenKtPreOrderCreated2(
                            is12HourFormat = is12HourFormatEnabled,
                            preOrder = preOrder,
                            forceRuLocale = forceRuLocale
                        )
                    )
                }
                // The flag is reset only after a dialog is shown, so a null pre-order leaves it
                // set for the next run.
                showDialog.value = false
            }
        }
        return Unit
    }

    override fun invoke(
        p1: CoroutineScope,
        p2: Continuation<Unit>
    ): Any? {
        return (create(p1, p2) as PreOrderScreenKtPreOrderScreen1).invokeSuspend(Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(
        value: Any?,
        completion: Continuation<*>
    ): Continuation<Unit> {
        // create copies the captured context, configurator and state holders into a new instance
        // bound to completion.
        return PreOrderScreenKtPreOrderScreen1(
            context,
            configurator,
            preOrder,
            showDialog,
            completion as Continuation<Any?>
        )
    }
}
