package ua.com.wl.presentation.screens.bookings.book

import ua.com.wl.presentation.screens.UiEvent

/**
 * What the booking form sends to [BookFragmentVM]; AllData carries guests, date and time.
 */
sealed class BookUiEvent : UiEvent() {
    data object SUBMIT : BookUiEvent()
    data object CANCEL : BookUiEvent()
    data object DELETE : BookUiEvent()
    data object Date : BookUiEvent()
    data object TimeFrom : BookUiEvent()
    data object TimeUntil : BookUiEvent()
    data object ChildGuestsCount : BookUiEvent()
    data object SmokingPlace : BookUiEvent()
    data class AllData(val a: String?, val b: String?, val c: String?) : BookUiEvent()
    data class Comment(val a: String) : BookUiEvent()
}
