/*
 * Item content for a lazy list that inserts a fixed 12 dp vertical gap, kept as one shared lambda
 * so every spacer item reuses it.
 */
package ua.com.wl.presentation.screens.purchases.pre_orders

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val SpacerItemLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(12.dp))
}
