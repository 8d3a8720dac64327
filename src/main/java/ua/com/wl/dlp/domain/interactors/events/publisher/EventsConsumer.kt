package ua.com.wl.dlp.domain.interactors.events.publisher

import ua.com.wl.dlp.domain.interactors.events.GeneralEvent

/** Handles the events that a consumer hands over. */
fun interface EventsHandler<in E : GeneralEvent> {
    suspend fun handle(event: E)
}

/** A source of events: [consume] hands every event to [handler] for as long as it runs. */
interface EventsConsumer<out E : GeneralEvent> {
    suspend fun consume(handler: EventsHandler<E>)
}
