/*
 * Shows an integer as a row of single characters, each animated separately so that only positions
 * whose character changed roll. The count becomes a string, and each index gets its own
 * AnimatedContent keyed on the character at that index.
 */
package ua.com.wl.presentation.compose.custom_view

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

@Composable
internal fun AnimatedCounter(
    modifier: Modifier = Modifier,
    count: Int,
    style: TextStyle,
) {
    val oldCount = remember {
        mutableIntStateOf(count)
    }
    SideEffect {
        oldCount.intValue = count
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        val countString = count.toString()
        repeat(countString.length) {
            // The new character slides in from one full height below while the old one slides out
            // upward. For example, 19 to 18 rolls only index 1, while 9 to 10 turns index 0 from
            // '9' to '1' and adds index 1.
            AnimatedContent(
                targetState = countString[it],
                transitionSpec = {
                    slideInVertically { height -> height } togetherWith
                            slideOutVertically { height -> -height }
                },
                label = "AnimatedCounter"
            ) { counterChar ->
                Text(
                    text = "$counterChar",
                    style = style
                )
            }
        }
    }
}
