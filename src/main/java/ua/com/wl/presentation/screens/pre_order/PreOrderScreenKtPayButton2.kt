/*
 * Recomposes PayButton with the captured modifier, visibility flag and pay callback, using the
 * composer passed as p1.
 */
package ua.com.wl.presentation.screens.pre_order

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class PreOrderScreenKtPayButton2(
    private val modifier: Modifier,
    private val displayPayButton: Boolean,
    private val onPay: () -> Unit,
    private val changed: Int,
    private val default: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        // default is forwarded exactly as stored, while changed gets its lowest bit set and goes
        // through updateChangedFlags. The incoming p2 is ignored.
        PayButton(
            modifier = modifier,
            displayPayButton = displayPayButton,
            onPay = onPay,
            composer = p1,
            changed = updateChangedFlags(changed or 1),
            default = default
        )
    }
}
