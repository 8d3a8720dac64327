/*
 * Supplies one fixed content transition for switching between receipt method blocks keyed by a
 * nullable PreOrderDeliveryType. As a singleton object, the same instance is reused on every
 * recomposition.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType

// Cross-fades between the receipt method blocks.
internal object MethodOfReceiptBlockTransform :
    (AnimatedContentTransitionScope<PreOrderDeliveryType?>) -> ContentTransform {
    /**
     * The scope is not read, so every change of delivery type, including to or from null, gets the
     * same effect: a 300 ms fade in from alpha 0 running alongside a 300 ms fade out.
     */
    override fun invoke(
       scope: AnimatedContentTransitionScope<PreOrderDeliveryType?>
    ): ContentTransform = fadeIn(
       animationSpec = tween(durationMillis = 300), initialAlpha = 0.0f
    ).togetherWith(exit = fadeOut(animationSpec = tween(durationMillis = 300)))
}
