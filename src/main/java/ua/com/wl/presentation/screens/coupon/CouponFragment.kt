/*
 * Hosts the coupon Compose screen and reacts to one-off side effects from its view model. The
 * coupon id from the navigation arguments goes into a Bundle under "coupon_id", and an assisted
 * factory uses that Bundle to build CouponFragmentVM. After the view is created, the fragment
 * observes uiState. A GPayWalletProcessing side state shows a progress dialog. A
 * GPayWallerProcessed side state closes it and then either opens the returned URL or shows an
 * error dialog. A single dialog field holds whichever dialog is open, so each new state can close
 * the previous one.
 */
package ua.com.wl.presentation.screens.coupon

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import io.uployal.brokenbro.R
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.lifecycle.ifResumed
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.dlp.utils.getErrorMessage
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.openInCustomTab
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showProgressDialog

@Injectable
class CouponFragment : ComposeFragment<CouponFragmentVM>(), Navigabless {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    @Composable
    override fun SetComposeView() {
        // When viewModelCallbacks is null, the composable emits nothing.
        viewModelCallbacks?.let {
            CouponScreen(
                viewModel = it,
                navController = findNavControllerForDestination(R.id.couponFragment)
            )
        }
    }

    override fun createViewModel(): CouponFragmentVM = ViewModelProvider(this,
        viewModelFactories
            .extraAssistedStatelessFactory(
                Bundle().apply {
                    // This key must match the one CouponFragmentArgs.fromBundle reads.
                    putLong("coupon_id", navArgs.couponId)
                }
            )
    )[CouponFragmentVM::class.java]

    /**
     * Resolved lazily from the fragment arguments on first access, which happens inside
     * createViewModel.
     */
    private val navArgs by navArgs<CouponFragmentArgs>()

    /**
     * One slot for the dialog currently on screen; each new dialog is stored here so the next side
     * state can dismiss it.
     */
    private var dialog: AlertDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it is removed together with the view
        // rather than the fragment. Non-side-effect states are ignored.
        viewModelCallbacks?.let { vm ->
            vm.uiState?.observe(viewLifecycleOwner, { uiState: UiState<Unit> ->
                when (uiState) {
                    is UiState.SideEffectState<*, *> -> {
                        when (val sideState = uiState.sideState) {
                            is CouponUiState.GPayWalletProcessing -> {
                                // Dismissing first stops a repeated processing state from stacking
                                // a second progress dialog.
                                dialog?.dismiss()
                                dialog = showProgressDialog(requireContext())
                            }

                            is CouponUiState.GPayWallerProcessed -> {
                                dialog?.dismiss()

                                // The URL takes precedence over the error. If both are null, the
                                // progress dialog just closes and nothing else is shown.
                                if (sideState.url != null) {
                                    ifResumed {
                                        openInCustomTab(requireContext(), Uri.parse(sideState.url))
                                    }
                                } else if (sideState.error != null) {
                                    ifResumed {
                                        // The error dialog is kept in dialog too, so a later
                                        // processing state closes it; its only button dismisses
                                        // it.
                                        dialog = showMaterialDialog(context = requireContext(),
                                            title = getString(R.string.API_ERROR),
                                            message = getErrorMessage(requireContext(), sideState.error),
                                            positiveText = getString(R.string.CLOSE),
                                            positiveCallback = { it.dismiss() }
                                        )
                                    }
                                }
                            }
                        }
                    }
                    else -> {}
                }
            })
        }
    }
}
