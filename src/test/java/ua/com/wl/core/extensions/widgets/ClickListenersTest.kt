/*
 * Checks three click wrappers against the virtual clock of a test coroutine scope. Throttled and
 * safe clicks run the first click and drop repeats within the interval. A debounced click runs
 * once, a set wait after the last click.
 */
package ua.com.wl.core.extensions.widgets

import android.view.View
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AppTestRunner::class)
class ClickListenersTest {

    /**
     * Time moves only through advanceTimeBy and runCurrent, so the intervals are exact.
     */
    private val scope = TestScope(StandardTestDispatcher())
    private val view = View(ApplicationProvider.getApplicationContext())

    @Test
    fun throttledAndSafeClicksRunTheFirstClickAndIgnoreRepeatsWithinTheInterval() {
        var clicks = 0
        view.setThrottledClickListener(1000L, scope) { clicks++ }
        view.performClick()
        view.performClick()
        // At 999 ms the 1000 ms window is still open, so this click is dropped; 2 ms more reaches
        // 1001 ms, and the next click counts.
        scope.advanceTimeBy(999L)
        view.performClick()
        assertEquals(1, clicks)
        scope.advanceTimeBy(2L)
        view.performClick()
        assertEquals(2, clicks)

        var safeClicks = 0
        // The default interval is used: clicks at 0 and 501 ms after the advance both run, and the
        // repeat in between is dropped.
        view.setOnSafeClickListener(scope = scope) { safeClicks++ }
        scope.advanceTimeBy(1000L)
        view.performClick()
        view.performClick()
        scope.advanceTimeBy(501L)
        view.performClick()
        assertEquals(2, safeClicks)
    }

    @Test
    fun debouncedClickRunsOnceAfterTheClicksStop() {
        var clicks = 0
        view.setDebouncedClickListener(wait = 300L, coroutineScope = scope) { clicks++ }
        view.performClick()
        // The second click at 200 ms restarts the 300 ms wait, so nothing runs at 400 ms; the
        // action runs once only after 500 ms, checked at 501.
        scope.advanceTimeBy(200L)
        view.performClick()
        scope.advanceTimeBy(200L)
        scope.runCurrent()
        assertEquals(0, clicks)
        scope.advanceTimeBy(101L)
        scope.runCurrent()
        assertEquals(1, clicks)
    }
}
