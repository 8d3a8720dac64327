/*
 * Works like CitySelectorItem but has no padding, so the whole selector area is tappable.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.presentation.screens.UiEvent

/**
 * Because city.value is read here, a change to that State recomposes this item.
 */
@Composable
internal inline fun MutableStateFlow<UiEvent>.LazyCityItem(city: State<City?>) = CitySelector(
    modifier = Modifier
        .clickable(onClick = LazyCitySelectClick()),
    text = city.value?.name
)
