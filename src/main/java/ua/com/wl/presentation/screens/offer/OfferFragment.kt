/*
 * Shows an offer screen in Compose, builds its view model from the navigation arguments, and uses
 * one shared dialog slot for both the view model's UI state and the shop schedule check.
 * createViewModel packs the arguments into a bundle for the view model factory, and SetComposeView
 * hands the callbacks, a nav controller and checkShopWorkSchedule to offerScreen. onStart asks for
 * a refresh each time the fragment starts, and onViewCreated wires the login flag and the
 * bonus-collection observer. The dialog field is shared by the observer and the schedule check,
 * and each one dismisses the current dialog before replacing it, which onDestroyView also does.
 */
package ua.com.wl.presentation.screens.offer

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import io.uployal.brokenbro.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.dlp.data.db.entities.shop.extensions.ShopPreOrderWorkScheduleStatus
import ua.com.wl.dlp.data.db.entities.shop.extensions.getPreOrderWorkScheduleStatus
import ua.com.wl.dlp.data.store.proto.WarnScheduleDataStore
import ua.com.wl.dlp.utils.getErrorMessage
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.Spaceble
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.ioDispatcher
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showProgressDialog

@Injectable
class OfferFragment :
    ComposeFragment<OfferFragmentVM>(),
    Spaceble,
    Navigabless {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    @Inject
    lateinit var warnScheduleDataStore: WarnScheduleDataStore

    private val navArgs by navArgs<OfferFragmentArgs>()

    /**
     * Holds the one dialog this fragment may show, so a replaced dialog never stays on screen
     * without a reference.
     */
    private var dialog: AlertDialog? = null

    override fun createViewModel(): OfferFragmentVM {
        // The bundle keys match the ones OfferFragmentArgs.fromBundle reads, so the view model
        // receives offer_id, shop_id and both flags under the same names.
        val vmFactory =
            viewModelFactories.extraAssistedStatelessFactory(
                bundleOf(
                    "offer_id" to navArgs.offerId,
                    "shop_id" to navArgs.shopId,
                    "is_cart_enabled" to navArgs.isCartEnabled,
                    "is_pre_order_allowed" to navArgs.isPreOrderAllowed
                )
            )
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes while the fragment lives.
        return ViewModelProvider(this, vmFactory)[OfferFragmentVM::class.java]
    }

    @Composable
    override fun SetComposeView() {
        // Nothing is composed while viewModelCallbacks is null, and the trailing lambda lets the
        // screen trigger the closed-schedule warning.
        viewModelCallbacks?.let { offerScreen(it, findNavControllerForDestination(R.id.offerFragment)) { checkShopWorkSchedule() } }
    }

    override fun onStart() {
        super.onStart()
        // Posted on every start, so each return to the foreground requests fresh data again.
        viewModelCallbacks?.refreshEvents?.value = UiEvent.REFRESH
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Becomes null rather than false when there is no activity or intent, and the extra falls
        // back to false only when an intent exists.
        viewModelCallbacks?.loginWithoutRegistration?.value = activity?.intent?.getBooleanExtra("LOGIN_WITHOUT_REGISTRATION", false)

        viewModelCallbacks?.uiState?.observe(viewLifecycleOwner) { state ->
            if (state is UiState.SideEffectState<*, *> && state.sideState is OfferUiState.BonusesCollecting) {
                dialog?.dismiss()
                // While bonuses are being collected, a progress dialog replaces any dialog already
                // open.
                dialog = showProgressDialog(requireContext())
            } else if (state is UiState.SideEffectState<*, *> && state.sideState is OfferUiState.BonusesCollected) {
                // On success only the progress dialog is closed, and on failure it is swapped for
                // an error dialog that shows the message from getErrorMessage.
                if (state.sideState.success) {
                    dialog?.dismiss()
                } else {
                    val text = getErrorMessage(requireContext(), state.sideState.error)
                    dialog?.dismiss()
                    dialog = showMaterialDialog(
                        requireContext(),
                        getString(R.string.API_ERROR),
                        text,
                        getString(R.string.CLOSE),
                        positiveCallback = { it.dismiss() }
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        // Dismissed before the view is torn down so no dialog outlives it, then cleared so the old
        // dialog is not held.
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

    // Warns once per shop when it is closed for pre-orders
    private fun checkShopWorkSchedule() {
        lifecycleScope.launch {
            // Stops quietly when the callbacks are gone or getShop returns null.
            val shop = viewModelCallbacks?.getShop() ?: return@launch

            // Only a Closed status leads to a warning, and every other status falls into the empty
            // branch.
            when (val workScheduleStatus = shop.getPreOrderWorkScheduleStatus()) {
                is ShopPreOrderWorkScheduleStatus.Closed -> {
                    // The shop is marked as warned before the dialog is shown, so a later call for
                    // the same shop does not warn again.
                    if (warnScheduleDataStore.shouldWarn(shop.id)) {
                        // Only the write runs on the I/O dispatcher, and the dialog is then shown
                        // back on the lifecycle scope's main dispatcher.
                        withContext(ioDispatcher) {
                            warnScheduleDataStore.markWarned(shop.id)
                        }
                        dialog?.dismiss()
                        // The message joins the schedule hint and the formatted working days with
                        // a newline.
                        dialog = showMaterialDialog(
                            requireContext(),
                            getString(R.string.ATTENTION),
                            "${getString(R.string.PLEASE_CONSIDER_WORK_SCHEDULE)}\n${workScheduleStatus.formatWorkingDays(requireContext())}",
                            getString(R.string.CLOSE),
                            positiveCallback = { it.dismiss() }
                        )
                    }
                }
                else -> {
                }
            }
        }
    }
}
