package ua.com.wl.archetype.core.android.view.fragment

import androidx.fragment.app.Fragment

/**
 * The root of the app's fragments.
 */
open class BaseFragment : Fragment()
