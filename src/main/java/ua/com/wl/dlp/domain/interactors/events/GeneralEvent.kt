package ua.com.wl.dlp.domain.interactors.events

/** An event that an interactor publishes to the events center. */
abstract class GeneralEvent
