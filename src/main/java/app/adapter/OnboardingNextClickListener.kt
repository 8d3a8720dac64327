/*
 * Moves the onboarding pager forward one page per click, stopping on page 2 and on the last page
 * to launch a permission request when one is due. Otherwise it advances or completes onboarding
 * directly.
 */
package app.adapter

import android.Manifest
import android.os.Build
import android.view.View
import ua.com.wl.presentation.screens.onboarding.OnboardingViewPagerFragment
import ua.com.wl.utils.locationPermission

class OnboardingNextClickListener(
    val fragment: OnboardingViewPagerFragment,
    val requestPermissions: Boolean,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val viewPager = fragment.viewPager2
        val position = viewPager.currentItem
        val launcher = fragment.permissionLauncher

        when (position) {
            0 -> viewPager.setCurrentItem(1)
            1 -> viewPager.setCurrentItem(2)
            2 -> {
                if (requestPermissions) {
                    // This click leaves the pager on page 2; the move onward is left to whatever
                    // handles the launcher's result.
                    launcher.launch(arrayOf(locationPermission))
                } else {
                    viewPager.setCurrentItem(3)
                }
            }
            3 -> viewPager.setCurrentItem(4)
            4 -> {
                // Notification permission is asked only on Android 13 and later while
                // show_notification_permission is absent or true; otherwise onboarding completes
                // at once. Positions past 4 do nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    fragment.appPreferences.sharedPreferences.getBoolean("show_notification_permission", true)
                ) {
                    launcher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                } else {
                    fragment.completeOnboarding()
                }
            }
            else -> Unit
        }
    }
}
