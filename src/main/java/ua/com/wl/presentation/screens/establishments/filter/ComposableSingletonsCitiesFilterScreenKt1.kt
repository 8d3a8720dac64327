/*
 * Holds one shared composable lambda that draws a circular progress indicator in the brand color,
 * for use as an item inside a lazy list.
 */
package ua.com.wl.presentation.screens.establishments.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import io.uployal.brokenbro.R

/**
 * Loading indicator item shown in the cities filter list.
 */
class ComposableSingletonsCitiesFilterScreenKt1 {
    companion object {
        /**
         * Created once with the companion object, so every caller reuses the same lambda.
         */
        val INSTANCE: @Composable (LazyItemScope.() -> Unit) =
            {
                CircularProgressIndicator(
                    color = colorResource(id = R.color.color_branded),
                )
            }
    }
}
