package ua.com.wl.archetype.mvvm.livebus

/**
 * A one-off event that a view model sends through its [LiveBus].
 */
abstract class Event
