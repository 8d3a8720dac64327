/*
 * Item content for a lazy list that shows a circular progress indicator in the branded colour,
 * kept as a ready LazyItemScope lambda to pass directly as an item.
 */
package ua.com.wl.presentation.screens.purchases.pre_orders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import io.uployal.brokenbro.R

internal val ProgressIndicatorItemLambda: @Composable LazyItemScope.() -> Unit = {
    CircularProgressIndicator(
        color = colorResource(id = R.color.color_branded),
    )
}
