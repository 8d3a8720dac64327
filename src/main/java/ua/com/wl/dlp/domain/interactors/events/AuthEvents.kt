package ua.com.wl.dlp.domain.interactors.events

/** Events of the authentication interactor. */
sealed class AuthEvents : GeneralEvent()
