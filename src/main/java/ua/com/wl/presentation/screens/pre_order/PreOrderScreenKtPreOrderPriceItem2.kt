/*
 * Recomposes one PreOrderPriceItem row from its captured modifier, title, already formatted sum
 * text and font weight, drawing with the composer given as p1.
 */
package ua.com.wl.presentation.screens.pre_order

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

internal class PreOrderScreenKtPreOrderPriceItem2(
    private val modifier: Modifier,
    private val title: String,
    private val sum: String,
    private val fontWeight: FontWeight,
    private val changed: Int,
    private val default: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        // default passes through untouched, while changed gets its lowest bit set before
        // updateChangedFlags. p2 is ignored.
        PreOrderPriceItem(
            modifier = modifier,
            title = title,
            sum = sum,
            fontWeight = fontWeight,
            composer = p1,
            changed = updateChangedFlags(changed or 1),
            default = default
        )
    }
}
