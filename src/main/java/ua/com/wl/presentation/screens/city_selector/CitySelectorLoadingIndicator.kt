/*
 * Draws a circular progress spinner in the branded colour, as an item inside a lazy list.
 */
package ua.com.wl.presentation.screens.city_selector

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import io.uployal.brokenbro.R

@Composable
fun LazyItemScope.CitySelectorLoadingIndicator() {
    CircularProgressIndicator(color = colorResource(id = R.color.color_branded))
}
