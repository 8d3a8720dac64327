/*
 * Checks that a LiveEvent hands each value once to every observer registered when it is set.
 * Observers added later do not get the old value, and a lifecycle round trip does not redeliver
 * it.
 */
package ua.com.wl.archetype

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppTestRunner
import ua.com.wl.archetype.mvvm.livebus.LiveEvent

@RunWith(AppTestRunner::class)
class LiveEventTest {

    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun eachObserverGetsEachEventOnceAndLateObserversNoOldOne() {
        val event = LiveEvent<String>()
        // The owner is resumed before observing, so both observers are active when the value is
        // set.
        val owner = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val first = mutableListOf<String>()
        val second = mutableListOf<String>()
        event.observe(owner) { first += it }
        event.observe(owner) { second += it }

        event.setValue("toast")
        // Going to the background and back redelivers nothing.
        owner.registry.currentState = Lifecycle.State.CREATED
        // Moving back to RESUMED would make a plain LiveData redeliver its last value; here each
        // list must still hold one entry.
        owner.registry.currentState = Lifecycle.State.RESUMED
        assertEquals(listOf("toast"), first)
        assertEquals(listOf("toast"), second)

        val late = mutableListOf<String>()
        // Unlike plain LiveData, a new observer gets no earlier value.
        event.observe(owner) { late += it }
        assertEquals(emptyList<String>(), late)

        event.setValue("dialog")
        assertEquals(listOf("toast", "dialog"), first)
        assertEquals(listOf("dialog"), late)
    }
}
