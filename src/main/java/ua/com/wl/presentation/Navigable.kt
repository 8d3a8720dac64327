package ua.com.wl.presentation

import androidx.annotation.IdRes

/**
 * Implemented by the host activity: switches the bottom navigation to the given item.
 */
interface Navigable {

    fun navigateTo(@IdRes itemId: Int, clearBackStack: Boolean)
}
