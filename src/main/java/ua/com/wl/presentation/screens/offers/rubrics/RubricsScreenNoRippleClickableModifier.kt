/*
 * Builds on the caller's modifier by appending a click handler that runs RubricsScreenClickLambda,
 * built from the held NavController, and only accepts clicks when the enabled flag given at
 * construction is true.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

// Clickable modifier without a ripple indication.
internal class RubricsScreenNoRippleClickableModifier(
  private val enabled: Boolean,
  private val navController: NavController
) {
  @Composable
  operator fun invoke(modifier: Modifier): Modifier {
    // Remembered so the same interaction source is kept across recompositions instead of a new one
    // on each call.
    val interactionSource: MutableInteractionSource =
        remember {
          MutableInteractionSource()
        }
    // The caller's modifier stays first, and the clickable is chained after it.
    return modifier.then(Modifier.clickable(interactionSource = interactionSource, indication = null, enabled =
        enabled, onClick = RubricsScreenClickLambda(navController)))
  }
}
