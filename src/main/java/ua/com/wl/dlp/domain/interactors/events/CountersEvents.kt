package ua.com.wl.dlp.domain.interactors.events

/** Events of the history interactor's counters. */
sealed class CountersEvents : GeneralEvent()
