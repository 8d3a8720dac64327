/*
 * Hosts the city selector Compose screen and turns its view model's one-off events and state
 * stream into navigation, a progress dialog and toasts. The view model is built from a bundle that
 * merges the host activity's intent extras with the four navigation arguments, and because the
 * arguments are put last they overwrite any extras with the same keys. Content hands the view
 * model, the nav controller and two of the arguments to CitySelectorScreen. onViewCreated collects
 * uiEvent in a coroutine and observes uiState, both tied to the view lifecycle, and onDestroyView
 * dismisses any dialog still showing.
 */
package ua.com.wl.presentation.screens.city_selector

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import io.uployal.brokenbro.R
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.lifecycle.viewLifecycleScope
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.showProgressDialog
import ua.com.wl.utils.showShortToast

@Injectable
class CitySelectorFragment : ComposeFragment<CitySelectorFragmentVM>(), Navigabless {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    /**
     * Reads args here, so the fragment's arguments must already be set when the view model is
     * first requested.
     */
    override fun createViewModel(): CitySelectorFragmentVM =
        ViewModelProvider(
            this,
            viewModelFactories.extraAssistedStatelessFactory(Bundle().apply {
                // Host activity extras first, then this fragment's navigation arguments
                activity?.intent?.extras?.let { putAll(it) }
                putAll(Bundle().apply {
                    putBoolean("nav_back_supported", args.navBackSupported)
                    putBoolean("only_update", args.onlyUpdate)
                    putBoolean("only_select_city", args.onlySelectCity)
                    putString("screen", args.screen)
                })
            })
        )[CitySelectorFragmentVM::class.java]

    /**
     * Resolved lazily from the fragment's arguments bundle on first access, with
     * CitySelectorFragmentArgs.fromBundle filling defaults for absent keys.
     */
    private val args: CitySelectorFragmentArgs by navArgs()

    /**
     * Passed back into showShortToast on each failure and replaced by the toast it returns.
     */
    private var toast: Toast? = null
    /**
     * At most one progress dialog is tracked; every state branch dismisses it before doing
     * anything else.
     */
    private var dialog: AlertDialog? = null

    @Composable
    override fun Content() {
        // Nothing is rendered while viewModelCallbacks is null.
        viewModelCallbacks?.let { vm ->
            CitySelectorScreen(
                viewModel = vm,
                controller = findNavController(),
                navBackSupported = args.navBackSupported,
                destinationFragment = args.screen
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleScope.launch {
            viewModelCallbacks?.run {
                // collectLatest cancels the handling of an earlier event if a newer one arrives
                // before that handling finishes.
                uiEvent.collectLatest { event ->
                    when (event) {
                        is CityUiEvent.ToShopChain -> {
                            findNavController().run {
                                // Written before popBackStack, while previousBackStackEntry is
                                // still the destination being returned to; the selector reads the
                                // tab to return to under "screen".
                                previousBackStackEntry?.savedStateHandle?.set(
                                    "screen",
                                    args.screen
                                )
                                popBackStack()
                            }
                        }
                        is CityUiEvent.ToHome -> {
                            findNavController().run {
                                // For example, screen "home" swaps in the home graph and opens
                                // homeFragment, while the fallback value "default" from fromBundle
                                // reaches the else branch and only pops.
                                when (args.screen) {
                                    "other" -> {
                                        // setGraph replaces the controller's graph and back stack
                                        // before the navigate call that follows.
                                        setGraph(R.navigation.nav_graph_main_other)
                                        navigate(R.id.otherFragment, null)
                                    }
                                    "home" -> {
                                        setGraph(R.navigation.nav_graph_main_home)
                                        navigate(R.id.homeFragment, null)
                                    }
                                    else -> {
                                        popBackStack()
                                    }
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        }

        viewModelCallbacks?.run {
            // The observer receives states only while the view lifecycle is active, so no state
            // reaches a destroyed view.
            uiState.asLiveData(viewModelContext()).observe(viewLifecycleOwner) {
                when (it) {
                    is UiState.Success<*> -> {
                        dialog?.dismiss()

                        // With onlySelectCity set, a successful result closes the selector;
                        // otherwise the screen stays open after success.
                        if (args.onlySelectCity)
                            findNavController().popBackStack()
                    }
                    is UiState.Loading<*> -> {
                        dialog?.dismiss()
                        // Dismissing first keeps repeated Loading states from stacking several
                        // dialogs.
                        dialog = showProgressDialog(requireContext())
                    }
                    is UiState.Failure<*> -> {
                        dialog?.dismiss()
                        toast = showShortToast(toast, requireContext(), it.getErrorMessage(requireContext()))
                    }
                    else -> {
                        dialog?.dismiss()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Dismissed here so the dialog does not outlive the view whose context created it.
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }
}
