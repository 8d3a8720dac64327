package ua.com.wl.presentation.screens.cart.order_accepted

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Re-runs the animation composable when its scope is recomposed.
internal class OrderAcceptedAnimationRestart(private val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // `or 1` sets bit 0 of the captured flags, which forces this re-entry to recompose. The
        // incoming p2 is ignored.
        Anim(p1, updateChangedFlags(changed or 1))
    }
}
