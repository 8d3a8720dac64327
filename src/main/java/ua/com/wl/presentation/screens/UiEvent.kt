package ua.com.wl.presentation.screens

/**
 * Events a screen sends to its view model. Screens extend it with their own events; these are the
 * shared ones.
 */
abstract class UiEvent {

    data object NONE : UiEvent()

    data object LOAD : UiEvent()

    data object REFRESH : UiEvent()

    data object SUCCESS : UiEvent()
}
