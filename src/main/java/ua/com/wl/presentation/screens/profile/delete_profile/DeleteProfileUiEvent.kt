/*
 * Events the delete-profile screen sends: a submit action or an entered code.
 */
package ua.com.wl.presentation.screens.profile.delete_profile

import ua.com.wl.presentation.screens.UiEvent

sealed class DeleteProfileUiEvent : UiEvent() {
    data object Submit : DeleteProfileUiEvent()
    data class Code(val code: String) : DeleteProfileUiEvent()
}
