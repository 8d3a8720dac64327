/*
 * Hosts the booking Compose screen and builds its view model from the navigation arguments, then
 * reacts to that view model's UI state with dialogs. The parsed args are packed into a Bundle for
 * the view model factory. SetComposeView hands the view model's callbacks and a nav controller to
 * BookingScreen. onViewCreated observes uiState, and the single dialog field tracks whatever is on
 * screen so each new state dismisses the previous dialog first.
 */
package ua.com.wl.presentation.screens.bookings.booking

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import io.uployal.brokenbro.R
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.dlp.utils.getErrorMessage
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showProgressDialog

@Injectable
class BookingFragment : ComposeFragment<BookingFragmentVM>(), Navigabless {

    /**
     * Parsed lazily from the fragment arguments through BookingFragmentArgs.fromBundle, so the
     * first read throws if table_reservation_id was not supplied.
     */
    private val args: BookingFragmentArgs by navArgs()

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    @Composable
    override fun SetComposeView() {
        // Draws nothing while viewModelCallbacks is null.
        viewModelCallbacks?.let {
            BookingScreen(it, findNavControllerForDestination(R.id.bookingFragment))
        }
    }

    override fun createViewModel(): BookingFragmentVM {
        val vmFactory = viewModelFactories.extraAssistedStatelessFactory(
            Bundle().apply {
                // These keys match the argument names read by BookingFragmentArgs.
                putLong("table_reservation_id", args.tableReservationId)
                putBoolean("home", args.home)
            }
        )
        // Scoped to this fragment's ViewModelStore, so a recreated view gets back the same
        // instance and the factory is used only on the first request.
        return ViewModelProvider(this, vmFactory)[BookingFragmentVM::class.java]
    }

    /**
     * Holds at most one dialog, so progress and error dialogs never stack.
     */
    var dialog: AlertDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewModelCallbacks as BookingFragmentVM?)?.uiState?.observe(viewLifecycleOwner) { state ->
            val sideEffect = state as? UiState.SideEffectState<*, *>
            // Plain states, or side states of another type, become null here and match no branch,
            // leaving the dialog untouched.
            val bookingState = sideEffect?.sideState as? BookingUiState
            when {
                bookingState is BookingUiState.REJECTING -> {
                    dialog?.dismiss()
                    dialog = showProgressDialog(requireContext())
                }
                bookingState is BookingUiState.Rejected -> {
                    // A silent rejection only closes the progress dialog. Otherwise an error
                    // dialog replaces it, with its text built from the error.
                    if (bookingState.isSilent) {
                        dialog?.dismiss()
                    } else {
                        dialog?.dismiss()
                        dialog = showMaterialDialog(
                            requireContext(),
                            getString(R.string.API_ERROR),
                            getErrorMessage(requireContext(), bookingState.error),
                            getString(R.string.CLOSE),
                            positiveCallback = { it.dismiss() }
                        )
                    }
                }
            }
        }
    }
}
