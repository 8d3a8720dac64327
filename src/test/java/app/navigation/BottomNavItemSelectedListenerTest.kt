/*
 * Tests that the bottom navigation listener switches between two tab hosts and ignores a tap on
 * the tab already shown. The listener finds a tab's fragment through the id-to-tag map. It writes
 * its results back into shared holders: the selected tag, whether the root tab is shown, and the
 * live navigation controller. The test asserts these after the main looper runs.
 */
package app.navigation

import android.util.SparseArray
import android.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import ua.com.wl.AppTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class BottomNavItemSelectedListenerTest {

    @Test
    fun switchesTabsAndIgnoresReselection() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val home = NavHostFragment()
        val other = NavHostFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, home, "home")
            .add(android.R.id.content, other, "other")
            .commitNow()
        // Menu item ids 1 and 2 map to the fragment tags under which the hosts were added above.
        val tags = SparseArray<String>().apply { put(1, "home"); put(2, "other") }
        // Ref holders let the test read what the listener writes back; the test starts on home, at
        // the root.
        val selected = Ref.ObjectRef<String?>().apply { element = "home" }
        val isRoot = Ref.BooleanRef().apply { element = true }
        val controller = MutableLiveData<NavController>()
        // The fourth argument repeats the starting tag, and the assertions below expect isRoot
        // true exactly when home is shown.
        val listener = BottomNavItemSelectedListener(activity.supportFragmentManager, tags, selected, "home", isRoot, controller)
        // The popup menu only serves to create real MenuItem objects.
        val menu = PopupMenu(activity, activity.window.decorView).menu
        val homeItem = menu.add(0, 1, 0, "Home")
        val otherItem = menu.add(0, 2, 0, "Other")

        // Selecting the tab already shown returns false and changes nothing.
        assertFalse(listener.onNavigationItemSelected(homeItem))

        assertTrue(listener.onNavigationItemSelected(otherItem))
        // The switch's effects are asserted only after the main looper idles.
        ShadowLooper.idleMainLooper()
        assertEquals("other", selected.element)
        assertFalse(isRoot.element)
        assertSame(other.navController, controller.value)
        // Home is detached, not removed, so returning to it below reattaches the same host.
        assertTrue(home.isDetached)
        assertFalse(listener.onNavigationItemSelected(otherItem))

        assertTrue(listener.onNavigationItemSelected(homeItem))
        ShadowLooper.idleMainLooper()
        assertTrue(isRoot.element)
        assertFalse(home.isDetached)
        assertSame(home.navController, controller.value)
    }
}
