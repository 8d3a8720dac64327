package ua.com.wl.core

import android.app.Application
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsHandler

/**
 * Receives, for the whole application, the events that the interactors publish. Screens observe
 * the data the events stand for themselves, so nothing here reacts to them yet.
 */
class InteractorsEventsHandler(private val application: Application) : EventsHandler<GeneralEvent> {

    override suspend fun handle(event: GeneralEvent) = Unit
}
