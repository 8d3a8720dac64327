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
        // The owner's type must match the action: 0 is the capture activity, 1 onboarding, 2 the
        // nav view, 3 the date picker, 4 the sign-up view model, and any other value the
        // delete-account fragment. A mismatch throws ClassCastException.
        when (action) {
            0 -> {
                (owner as CapturePortraitActivity).finish()
            }
            1 -> {
                (owner as OnboardingViewPagerFragment).completeOnboarding()
            }
            2 -> {
                val navigationView = owner as CurvedBottomNavigationView
                // Puts the bar back on its default item.
                navigationView.selectedItemId = navigationView.defaultItemId
            }
            3 -> {
                val picker = owner as MaterialDatePicker<*>
                picker.d0.setEnabled(picker.q().isSelectionComplete())
                picker.b0.toggle()
                // Q flips between 1 and 0, and any value other than 1 becomes 1.
                picker.Q = if (picker.Q == 1) 0 else 1
                picker.u(picker.b0)
                picker.t()
            }
            // A null view model makes this a no-op.
            4 -> {
                (owner as SignUpByLoyaltyCardFragmentVM?)?.visibilityStateFlow?.value =
                    SignUpByLoyaltyCardVisibilityUiState.ShowSignUpByLoyaltyCard
            }
            else -> {
                (owner as DeleteAccountFirstStepFragment).findNavController().r()
            }
        }
    }
}
