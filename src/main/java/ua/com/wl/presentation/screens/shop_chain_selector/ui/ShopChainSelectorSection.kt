/*
 * Two LazyListScope helpers for selector sections. One adds a bold title sized by a dimension
 * resource, the other a 16dp gap. Each is a single list item carrying the caller's modifier.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ua.com.wl.presentation.compose.text_style.baseTextStyle

/** A list section's title in the [normalTextSizeRes] size. */
fun LazyListScope.shopChainSelectorHeader(modifier: Modifier, @StringRes titleRes: Int, @DimenRes normalTextSizeRes: Int) {
    item { Text(stringResource(titleRes), modifier, style = baseTextStyle(FontWeight.Bold, normalTextSizeRes)) }
}

/** The gap after a list section. */
fun LazyListScope.shopChainSelectorFooter(modifier: Modifier) {
    // The height follows the caller's modifier, so a height the caller already set takes
    // precedence over the 16dp.
    item { Spacer(modifier.height(16.dp)) }
}
