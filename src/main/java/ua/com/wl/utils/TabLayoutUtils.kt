/*
 * Registers a TabLayout listener that forwards only tab selections to callback.
 */
package ua.com.wl.utils

import com.google.android.material.tabs.TabLayout

fun TabLayout.onTabSelected(
    callback: ((tab: TabLayout.Tab) -> Unit)
) {
    this.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // A null tab throws instead of reaching callback, so callback always receives a
            // non-null tab.
            tab?.let { callback(it) } ?: throw NullPointerException()
        }

        // Reselection and unselection are ignored.
        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {

        }
    })
}
