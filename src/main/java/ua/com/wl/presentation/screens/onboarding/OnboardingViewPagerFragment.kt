/*
 * Runs the onboarding slides in a ViewPager2 and ends onboarding by saving a preference and
 * navigating to authentication. onCreateView builds five child pages (three fixed, one chosen by
 * template, then a push page), hands them to OnboardingViewPagerAdapter, links the tab indicator
 * and wires the skip and next buttons. The location and notification flags are read once there.
 * They decide both the next button's label and icon on pages 2 and 4 and which permissions the
 * last page requests. Skip, a next press with nothing to request, and the permission result all
 * end in completeOnboarding.
 */
package ua.com.wl.presentation.screens.onboarding

import android.Manifest
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayoutMediator
import io.uployal.brokenbro.R
import javax.inject.Inject
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.core.android.view.fragment.BaseFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.android.getDrawableCompat
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.data.properties.Configurator
import ua.com.wl.data.properties.Template
import ua.com.wl.dlp.databinding.FragmentOnboardingViewPagerBinding

@Injectable
class OnboardingViewPagerFragment : BaseFragment() {
    private lateinit var binding: FragmentOnboardingViewPagerBinding
    /**
     * Assigned in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var viewPager2: ViewPager2

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var appPreferences: AppPreferences

    @Inject
    lateinit var configurator: Configurator

    /**
     * The flag is written before navigating. If no nav controller is found for the onboarding
     * destination, the safe call skips navigation, but the flag stays saved as false.
     */
    internal fun completeOnboarding() {
        appPreferences.saveBoolean("show_onboarding", false)
        findNavControllerForDestination(R.id.onboardingFragment)?.navigate(R.id.authentication)
    }

    // Finishes the onboarding once the user has answered the permission request
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { _ ->
        completeOnboarding()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment system adds the returned root to the
        // container itself.
        binding = FragmentOnboardingViewPagerBinding.inflate(inflater, container, false)

        // Runs on every view creation, so a recreated view logs the tutorial start again.
        analytics.logTutorialBegin()

        viewPager2 = binding.onboardingViewPager
        val tabLayout = binding.tabLayoutPager

        // Determine if permissions should be shown based on preferences
        val showNotificationPermission =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && appPreferences.sharedPreferences.getBoolean(
                "show_notification_permission", true
            )
        // Both keys default to true when absent. The notification flag is also forced false below
        // API 33 (TIRAMISU), where POST_NOTIFICATIONS is not requested.
        val showLocationPermission =
            appPreferences.sharedPreferences.getBoolean("show_location_permission", true)

        // Base onboarding pages
        val fragments = arrayListOf<Fragment>(
            LoyaltyOnboardingFragment(), ReferralSystemOnboardingFragment(),
            MapOnboardingFragment()
        )

        // Add the appropriate fragment based on the template
        val menuOnboardingFragment: Fragment = when (configurator.getTemplate()) {
            // Add the promotions onboarding block for the retail template
            Template.RETAIL -> PromotionsOnboardingFragment()
            // Add the menu onboarding block for the default template
            else -> MenuOnboardingFragment()
        }
        // The menu or promotions page lands at index 3 and the push page at index 4. The
        // page-change callback below depends on these positions, so reordering this list means
        // updating its cases.
        fragments.add(menuOnboardingFragment)

        fragments.add(PushOnboardingFragment())

        // Pages go to the child fragment manager, so they belong to this fragment rather than to
        // the activity.
        val onboardingAdapter =
            OnboardingViewPagerAdapter(fragments, childFragmentManager, lifecycle)

        viewPager2.adapter = onboardingAdapter

        // Skip button for slides
        binding.skipButton.setOnClickListener {
            completeOnboarding()
        }

        // Next button for slides: moves on, and on the last slide asks for the permissions
        binding.nextButton.setOnClickListener {
            // With five pages lastPage is 4. If the adapter were null it would be -1, currentItem
            // 0 is not below it, and the permission branch runs.
            val lastPage = (viewPager2.adapter?.itemCount ?: 0) - 1
            if (viewPager2.currentItem < lastPage) {
                viewPager2.currentItem = viewPager2.currentItem + 1
            } else {
                val permissions = ArrayList<String>()
                if (showLocationPermission) {
                    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
                    permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                }
                if (showNotificationPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions.add(Manifest.permission.POST_NOTIFICATIONS)
                }
                // Reached when neither location nor notifications are requested. Onboarding ends
                // without starting an empty permission request.
                if (permissions.isEmpty()) {
                    completeOnboarding()
                } else {
                    // The result callback ignores the grant map, so onboarding completes whether
                    // the user allows or denies.
                    permissionLauncher.launch(permissions.toTypedArray())
                }
            }
        }

        // The empty configuration callback leaves every tab without text or icon.
        TabLayoutMediator(tabLayout, viewPager2) { _, _ -> }.attach()

        // Positions are hard-coded: 2 is the map page and 4 is the push page. Any position outside
        // 0 to 4 leaves the button as it was.
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    // With location enabled the button reads ENABLE_LOCATION with an
                    // establishments icon. With it disabled it falls back to NEXT with no icon.
                    // context may be null after detach, and then the icon is null too.
                    2 -> {
                        val nextText =
                            if (showLocationPermission) R.string.ENABLE_LOCATION
                            else R.string.NEXT
                        val icon =
                            if (showLocationPermission) context?.getDrawableCompat(R.drawable.ic_other_establishments)
                            else null
                        updateNextButton(
                            resources.getString(nextText), icon
                        )
                    }
                    4 -> {
                        val text =
                            if (showNotificationPermission) R.string.ENABLE_NOTIFICATIONS else R.string.NEXT
                        val icon =
                            if (showNotificationPermission) context?.getDrawableCompat(R.drawable.ic_menu_item_notifications) else null
                        updateNextButton(resources.getString(text), icon)
                    }
                    0, 1, 3 -> {
                        updateNextButton(resources.getString(R.string.NEXT), null)
                    }
                }
            }
        })
        return binding.root
    }

    /**
     * Shared by every page case so the label and icon always change together.
     */
    private fun updateNextButton(text: String, icon: Drawable?) {
        binding.nextButton.run {
            setText(text)
            if (icon != null) {
                this.icon = icon
                iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            } else {
                // The icon is cleared explicitly so an icon from page 2 or 4 does not stay visible
                // after swiping to another page.
                this.icon = null
            }
        }

    }

}
