/*
 * Supplies the transitionSpec for the cart button's AnimatedContent. Incoming content fades in
 * over 300 ms while sliding in from the right. Outgoing content fades out over 200 ms while
 * sliding half its width to the right.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally

/** The new content enters from half its width to the right. */
private val CartButtonEnterSlide: (Int) -> Int = { it / 2 }

internal object CartButtonTransition : (AnimatedContentTransitionScope<Boolean>) -> ContentTransform {

    override fun invoke(
        scope: AnimatedContentTransitionScope<Boolean>
    ): ContentTransform {
        val enter = fadeIn(tween(300)) + slideInHorizontally(initialOffsetX = CartButtonEnterSlide)
        // The scope is never read, so a change in either direction of the boolean gets the same
        // animation.
        val exit = fadeOut(tween(200)) + slideOutHorizontally { it / 2 }

        return   ContentTransform(enter, exit)
    }
}
