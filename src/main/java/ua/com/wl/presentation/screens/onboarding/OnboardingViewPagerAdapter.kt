/*
 * Feeds a ViewPager2 with a fixed list of fragments, one page per entry.
 */
package ua.com.wl.presentation.screens.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages the given onboarding fragments in list order.
 */
class OnboardingViewPagerAdapter(
    private val fragments: List<Fragment>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = fragments.size

    /**
     * Position runs from 0 to fragments.size minus 1. The list's own instance is returned, not a
     * new one.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
