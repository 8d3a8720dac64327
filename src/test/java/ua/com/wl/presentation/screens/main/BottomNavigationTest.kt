/*
 * Drives MainActivity's bottom navigation and checks two rules. Only the selected tab's start
 * screen is among the shown destinations. Back pops the current tab's inner screens before it
 * switches tabs. Each test keeps the NavController read from navControllerLiveData and checks its
 * currentDestination after each step.
 */
package ua.com.wl.presentation.screens.main

import com.google.android.material.bottomnavigation.BottomNavigationView
import io.uployal.brokenbro.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppTestRunner

/** The main screen's bottom navigation, signed in: one tab on screen, and back inside the selected tab first. */
@RunWith(AppTestRunner::class)
class BottomNavigationTest {

    private val harness = AppHarness()

    @After
    fun stop() = harness.stop()

    /**
     * Back goes through the OnBackPressedDispatcher so registered callbacks see it, then the
     * harness settles before any assertion reads the state.
     */
    private fun back(main: MainActivity) {
        main.onBackPressedDispatcher.onBackPressed()
        harness.settle()
    }

    @Test
    fun onlyTheSelectedTabIsShownAndBackLeavesItsInnerScreensFirst() {
        val main = harness.signedInMain()
        val bar = main.findViewById<BottomNavigationView>(R.id.navigation_view)
        harness.tab(main, R.id.nav_item_offers)
        harness.tab(main, R.id.nav_item_other)
        harness.tab(main, R.id.nav_item_home)
        // The screens of the tabs' hosts on screen: home's alone.
        assertEquals(listOf(R.id.homeFragment), AppHarness.shownDestinations(main))

        harness.tab(main, R.id.nav_item_other)
        click(main, "Settings")
        harness.settle()
        // Read while Settings is open, this is the Other tab's controller; after back, the same
        // object at otherFragment shows that back popped inside the tab.
        val other = main.navControllerLiveData!!.value!!
        assertEquals(R.id.settingsFragment, other.currentDestination?.id)
        back(main)
        assertEquals(R.id.nav_item_other, bar.selectedItemId)
        // A second back from the tab's start switches the selection to Home rather than finishing
        // the activity.
        assertEquals(R.id.otherFragment, other.currentDestination?.id)
        // At the tab's start, back returns to Home.
        back(main)
        assertEquals(R.id.nav_item_home, bar.selectedItemId)
    }

    @Test
    fun backOnAnInnerScreenOfHomeReturnsToHomeAtStartAndAfterAnotherTab() {
        val main = harness.signedInMain()
        val home = main.navControllerLiveData!!.value!!
        // Runs twice, at the start and after a round trip through Other, so Home's controller must
        // still handle back after the tab was left and reselected; isFinishing false shows back
        // did not close the activity.
        fun balanceAndBack() {
            assertTrue(harness.waitFor { "Balance" in AppHarness.texts(main) })
            click(main, "Balance")
            assertTrue(harness.waitFor { home.currentDestination?.id == R.id.transactionsHistoryFragment })
            back(main)
            assertFalse(main.isFinishing)
            assertEquals(R.id.homeFragment, home.currentDestination?.id)
        }
        balanceAndBack()
        harness.tab(main, R.id.nav_item_other)
        harness.tab(main, R.id.nav_item_home)
        balanceAndBack()
    }
}
