package ua.com.wl.presentation.screens.offer

import ua.com.wl.presentation.screens.UiEvent

/** What the offer screen asks of its view model besides loading. */
sealed class OfferUiEvent : UiEvent() {

    data object CollectBonuses : OfferUiEvent()
}
