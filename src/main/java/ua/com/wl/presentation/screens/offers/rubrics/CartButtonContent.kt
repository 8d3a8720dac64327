/*
 * Draws the cart button's content. It switches between two states with an animation: a lone cart
 * icon, or a centered row of the icon followed by a one-line cart summary. The boolean passed in
 * picks the state, and CartButtonTransition decides how one state gives way to the other. The
 * class only stores its four values and reads them when invoke runs.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import ua.com.wl.presentation.compose.text_style.appTextStyle

internal class CartButtonContent(
    private val transitionCartState: Boolean,
    private val offersCountTemplate: Int,
    private val offersCount: Int,
    private val offersPrice: String
) {

    @Composable
    fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // AnimatedContent keys on transitionCartState, so the transition replays only when
            // that boolean changes. A new count or price with the same boolean just recomposes the
            // content already shown. The label only names the animation for tooling.
            AnimatedContent(
                targetState = transitionCartState,
                transitionSpec = CartButtonTransition,
                label = "FABContentTransition"
            ) { targetState ->
                if (targetState) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CartIcon()
                        Text(
                            modifier = Modifier.padding(start = 16.dp),
                            style = appTextStyle(),
                            text = buildAnnotatedString {
                                // offersCountTemplate is a string resource id formatted with
                                // offersCount. For example, a template "%d items" with a count of
                                // 3 gives "3 items - " followed by the price in bold. The text is
                                // capped at one line and ends in an ellipsis when too long.
                                append(stringResource(id = offersCountTemplate, offersCount))
                                append(" - ")
                                withStyle(
                                    appTextStyle(FontWeight.Bold).toSpanStyle()
                                ) {
                                    append(offersPrice)
                                }
                            },
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                } else {
                    CartIcon()
                }
            }
        }
    }
}
