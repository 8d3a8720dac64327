/*
 * Keeps a modifier and, on invoke, shows NotFoundRubrics laid out with it; it takes no other
 * input.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class NotFoundRubricsRestart(
    private val modifier: Modifier
) {

    @Composable
    operator fun invoke() {
        NotFoundRubrics(
            modifier = modifier
        )
    }
}
