package ua.com.wl.archetype.mvvm.livebus

import kotlin.reflect.KClass

/**
 * Holds one [LiveEvent] per event class.
 */
class LiveBus {

    val liveEvents: MutableMap<KClass<out Event>, LiveEvent<out Event>> = mutableMapOf()

}
