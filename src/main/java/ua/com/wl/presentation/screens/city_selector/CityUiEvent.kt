package ua.com.wl.presentation.screens.city_selector

import ua.com.wl.presentation.screens.UiEvent

/** What the city selector asks its fragment to do once a city is chosen. */
sealed class CityUiEvent : UiEvent() {

    data object ToShopChain : CityUiEvent()

    data object ToHome : CityUiEvent()
}
