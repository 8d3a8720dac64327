/*
 * Runs one of several screen actions on a click, chosen by an integer code. The untyped owner is
 * cast to the type that code expects. Each code pairs with one owner type, so a mismatched owner
 * fails with a ClassCastException only when the click happens, not at construction.
 */
package app.listeners

import android.view.View
import androidx.navigation.fragment.findNavController
import com.google.android.material.datepicker.MaterialDatePicker
import ua.com.wl.presentation.helpers.zxing.CapturePortraitActivity
import ua.com.wl.presentation.screens.auth.sign_up_by_loyalty_card.SignUpByLoyaltyCardFragmentVM
import ua.com.wl.presentation.screens.auth.sign_up_by_loyalty_card.SignUpByLoyaltyCardVisibilityUiState
import ua.com.wl.presentation.screens.onboarding.OnboardingViewPagerFragment
import ua.com.wl.presentation.screens.profile.delete_profile.DeleteAccountFirstStepFragment
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView

class ActionClickListener(
    private val owner: Any?,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Codes 0 to 4 are matched explicitly, and any other value, negative ones included, falls
        // to the final branch, which navigates up.
        when (action) {
            0 -> {
                (owner as CapturePortraitActivity).finish()
            }
            1 -> {
                (owner as OnboardingViewPagerFragment).completeOnboarding()
            }
            2 -> {
                val navigationView = owner as CurvedBottomNavigationView
                // Reselects the item id the view reports as its default.
                navigationView.selectedItemId = navigationView.defaultItemId
            }
            3 -> {
                val picker = owner as MaterialDatePicker<*>
                // The picker's own header-toggle handler (confirm enabled from the selection, toggle,
                // input mode flipped 1 <-> 0, toggle description, picker fragment restarted) works on
                // its private state only; a click on the toggle runs it.
                picker.requireView().findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick()
            }
            // This is the only branch cast to a nullable type. A null owner makes the click a
            // no-op instead of throwing, while a non-null owner of another type still throws.
            4 -> {
                (owner as SignUpByLoyaltyCardFragmentVM?)?.visibilityStateFlow?.value =
                    SignUpByLoyaltyCardVisibilityUiState.ShowSignUpByLoyaltyCard
            }
            else -> {
                (owner as DeleteAccountFirstStepFragment).findNavController().navigateUp()
            }
        }
    }
}
