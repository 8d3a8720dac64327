/*
 * project() signs in after crediting the consumer 40 bonuses in the stub's history, then opens the
 * projects list and the first project. donate finds the detail fragment, takes its view model,
 * calls donate and settles. Checks compare the stub's collected_bonuses for project 1 and the
 * consumer's balance, both decimal strings, with the view model's state and the screen.
 */
package ua.com.wl.presentation.screens.social_project

import androidx.lifecycle.ViewModelProvider
import io.uployal.brokenbro.R
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppTestRunner
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.screens.social_project.social_project_detail.SocialProjectDetailFragment
import ua.com.wl.presentation.screens.social_project.social_project_detail.SocialProjectDetailFragmentVM
import ua.com.wl.stub.find
import ua.com.wl.stub.history
import ua.com.wl.stub.string

/**
 * Social projects and donations from the balance, signed in, from the main screen. The donate
 * sheet's button calls the view model's donate; the sheet itself (a popup that redraws every
 * frame) can't be settled under Robolectric, so the tests call donate as the button does.
 */
@RunWith(AppTestRunner::class)
class SocialProjectsTest {

    private val harness = AppHarness().apply { settings["DLP_AUTH_SHOW_ONBOARDING"] = "false" }
    /**
     * The stub state, shared by the helpers and the checks.
     */
    private val state = harness.stub.state

    @After
    fun stop() = harness.stop()

    private fun balance() = state.consumerByPhone(AppHarness.PHONE)!!.profile.string("bonuses_balance")

    private fun collected() = state.find("social_projects", 1).string("collected_bonuses")

    /** The first project's screen, opened from the list by a consumer who holds 40 bonuses. */
    private fun project(): MainActivity {
        val activity = harness.signedInMain {
            // The 40-bonus accrual is the balance the tests start from, shown as "40.00" when
            // nothing is donated.
            state.history.transaction(state.consumerByPhone(AppHarness.PHONE)!!, BigDecimal(40), "accrual", "Bonuses", null, null)
        }
        harness.navigate(activity, R.id.global_to_social_projects)
        val list = texts(activity)
        assertTrue(list.toString(), list.containsAll(listOf("Trees for Riverton park", "Benches for the embankment")))
        click(activity, "Trees for Riverton park")
        harness.settle()
        return activity
    }

    private fun donate(activity: MainActivity, sum: Long): SocialProjectDetailFragmentVM {
        // The detail fragment sits inside a host fragment, so child fragment managers are
        // searched; single() fails unless exactly one is found.
        val fragment = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<SocialProjectDetailFragment>().single()
        // ViewModelProvider(fragment) returns the instance scoped to that fragment, the same one
        // its screen observes.
        return ViewModelProvider(fragment)[SocialProjectDetailFragmentVM::class.java].also {
            it.donate(sum)
            harness.settle()
        }
    }

    @Test
    fun donatingTenRaisesTheCollectedSumAndLowersTheBalanceByTen() {
        val activity = project()
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Collected", "Goal", "18 participants")))

        val vm = donate(activity, 10)
        // The stub's collected sum rises from 1200.00 by 10 to 1210.00, and the balance falls from
        // 40.00 to 30.00.
        assertEquals("1210.00", collected())
        assertEquals("30.00", balance())
        assertEquals(UiState.Success(10L), vm.donateUiState.value)
        assertEquals("1210.00", vm.socialProject.value?.bonuses)
        // The donation adds one participant, 18 to 19.
        assertTrue(texts(activity).toString(), texts(activity).contains("19 participants"))
    }

    @Test
    fun moreThanTheBalanceIsRefused() {
        // 50 exceeds the 40 held, so the stub refuses and both sums stay as they were.
        val vm = donate(project(), 50)
        assertTrue(vm.donateUiState.value.toString(), vm.donateUiState.value is UiState.Failure<*>)
        assertEquals("1200.00", collected())
        assertEquals("40.00", balance())
    }
}
