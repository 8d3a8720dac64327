package ua.com.wl.dlp.domain.interactors.events.publisher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent

/**
 * Gathers the events of every subscribed interactor into one stream. One instance for the
 * application: interactors subscribed to another instance are not heard by its consumer.
 */
class EventsCenter : EventsConsumer<GeneralEvent> {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val events = MutableSharedFlow<GeneralEvent>(extraBufferCapacity = 64)

    fun subscribe(publisher: EventsConsumer<GeneralEvent>) {
        scope.launch { publisher.consume { events.emit(it) } }
    }

    override suspend fun consume(handler: EventsHandler<GeneralEvent>) {
        events.collect { handler.handle(it) }
    }
}
