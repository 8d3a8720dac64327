package ua.com.wl.archetype.core.android.view.fragment.dialog

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The root of the app's bottom sheet dialog fragments.
 */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment()
