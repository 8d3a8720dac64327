/*
 * Hosts the booking screen in Compose and turns the view model's UI state stream into dialogs and
 * navigation. The view model is built from the injected factory, and both the composable content
 * and the state observer reach it by casting viewModelCallbacks. Loading shows a progress dialog,
 * and failures or alerts replace it with a material dialog. A created booking runs deleteBooking
 * and then opens the booking details. A dismissal or a success with other data sends the DELETE
 * event, and the resulting DELETED side state pops back.
 */
package ua.com.wl.presentation.screens.bookings.book

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showProgressDialog

import io.uployal.brokenbro.R

@Injectable
class BookFragment : ComposeFragment<BookFragmentVM>(), Navigabless, DialogInterface.OnDismissListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Only one dialog is kept; each new one dismisses the previous dialog before replacing this
     * reference.
     */
    var dialog: AlertDialog? = null
    /**
     * Holds the running deleteBooking coroutine, so a repeated Created state cancels the earlier
     * one before starting another.
     */
    var job: Job? = null

    @Composable
    override fun SetComposeView() {
        (viewModelCallbacks as? BookFragmentVM)?.let { vm ->
            val navController = findNavController()
            BookScreen(viewModel = vm, navController = navController)
        }
    }

    /**
     * Passing the fragment as owner scopes the view model to this fragment's lifetime.
     */
    override fun createViewModel() = ViewModelProvider(this, viewModelFactory)[BookFragmentVM::class.java]

    /**
     * Turns any dismissal reported to this listener into the DELETE event for the view model.
     */
    override fun onDismiss(dialogInterface: DialogInterface?) {
        (viewModelCallbacks as? BookFragmentVM)?.sendUiEvent(BookUiEvent.DELETE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewModelCallbacks as? BookFragmentVM)?.uiStateLiveData?.observe(viewLifecycleOwner) { e ->
            when (e) {
                is UiState.IDLE -> dialog?.dismiss()
                is UiState.Loading<*> -> {
                    // Dismissing first keeps repeated Loading states from stacking progress
                    // dialogs.
                    dialog?.dismiss()
                    dialog = showProgressDialog(requireContext())
                }
                is UiState.Success<*> -> {
                    // Any success payload other than Created is answered with the DELETE event
                    // instead of navigation.
                    when (val d = e.data) {
                        is BookUiState.Created -> {
                            job?.cancel()
                            // Navigation waits for deleteBooking to finish and is skipped if the
                            // job fails or is cancelled.
                            job = lifecycleScope.launch {
                                (viewModelCallbacks as? BookFragmentVM)?.deleteBooking()
                            }
                            // The controller lookup is nullable, so navigation is skipped when no
                            // controller is found for bookFragment.
                            job?.invokeOnCompletion { cause ->
                                if (cause != null) return@invokeOnCompletion
                                // Passes the created reservation's id, and home keeps its default
                                // of true.
                                findNavControllerForDestination(R.id.bookFragment)?.navigate(
                                    BookFragmentDirections.booking(tableReservationId = d.tableReservationId)
                                )
                            }
                        }
                        else -> (viewModelCallbacks as? BookFragmentVM)?.sendUiEvent(BookUiEvent.DELETE)
                    }
                }
                is UiState.Failure<*> -> {
                    dialog?.dismiss()
                    // Every failure uses the wrong reservation time title, with the message taken
                    // from the error.
                    dialog = showMaterialDialog(
                        requireContext(),
                        getString(R.string.WRONG_RESERVATION_TIME_TITLE),
                        e.getErrorMessage(requireContext()),
                        getString(R.string.CLOSE),
                        positiveCallback = { it.dismiss() }
                    )
                }
                is UiState.SideEffectState<*, *> -> {
                    when (val d = e.sideState) {
                        is BookUiState.DELETED -> findNavController().navigateUp()
                        is BookUiState.Alert -> {
                            dialog?.dismiss()
                            dialog = showMaterialDialog(
                                requireContext(),
                                d.title,
                                d.message,
                                getString(R.string.CLOSE),
                                positiveCallback = { it.dismiss() }
                            )
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
