package ua.com.wl.archetype.core.android.view.fragment.dialog

import androidx.fragment.app.DialogFragment

/**
 * The root of the app's dialog fragments.
 */
open class BaseDialogFragment : DialogFragment()
