/*
 * Open view model with no state of its own that serves as DialogFragmentViewModelCallbacks for
 * dialog fragments.
 */
package ua.com.wl.archetype.mvvm.view.fragment.dialog

import android.app.Application
import ua.com.wl.archetype.mvvm.BaseViewModel

open class StatelessDialogFragmentViewModel(application: Application) :
    BaseViewModel(application), DialogFragmentViewModelCallbacks
