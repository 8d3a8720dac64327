/*
 * Shows the current city's name through CitySelector with a 16 dp inset; a tap posts SelectCity to
 * the event flow.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.presentation.screens.UiEvent

/**
 * Padding is applied before clickable, so the 16 dp margin is not tappable; a null city passes
 * null text.
 */
@Composable
internal inline fun MutableStateFlow<UiEvent>.CitySelectorItem(city: State<City?>) = CitySelector(
    modifier = Modifier
        .padding(16.dp)
        .clickable(onClick = CitySelectClick()),
    text = city.value?.name
)
