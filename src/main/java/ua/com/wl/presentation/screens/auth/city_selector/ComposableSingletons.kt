/*
 * Exposes a composable lazy-list item that shows a circular progress indicator in the branded
 * colour; the getter builds a new lambda on every read.
 */
package ua.com.wl.presentation.screens.auth.city_selector

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import io.uployal.brokenbro.R

val progressItemLambda: @Composable LazyItemScope.() -> Unit
    @Composable
    get() {
        val item: @Composable LazyItemScope.() -> Unit = {
            CircularProgressIndicator(
                color = colorResource(id = R.color.color_branded)
            )
        }

        return item
    }
