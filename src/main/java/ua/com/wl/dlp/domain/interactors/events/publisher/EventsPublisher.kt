/*
 * Holds the event stream of one interactor, which EventsCenter.subscribe collects and relays into
 * the shared stream.
 */
package ua.com.wl.dlp.domain.interactors.events.publisher

import kotlinx.coroutines.flow.MutableSharedFlow
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent

/** The events of one interactor: [publish] sends, [consume] collects. */
class EventsPublisher<E : GeneralEvent> : EventsConsumer<E> {

    /**
     * There is no replay, so events published while nobody collects are lost. While collectors
     * run, up to 64 unread events are buffered before publish suspends.
     */
    private val events = MutableSharedFlow<E>(extraBufferCapacity = 64)

    suspend fun publish(event: E) = events.emit(event)

    override suspend fun consume(handler: EventsHandler<E>) {
        events.collect { handler.handle(it) }
    }
}
