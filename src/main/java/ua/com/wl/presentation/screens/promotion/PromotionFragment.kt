/*
 * Shows a promotion's offers in a Compose screen, backed by a paged offers adapter and the view
 * model. onViewCreated wires the adapter callbacks: tapping an offer opens its details, the plus
 * and minus buttons change pre-order counters in the view model and log cart analytics, and guests
 * get a login dialog instead of an increase. Paging load state goes back to the view model, and
 * each observeTrigger emission restarts the collection of pagingData into the adapter. When the
 * shop prefs enable the schedule check and pre-ordering is closed, a warning dialog is shown once
 * per shop, as tracked by WarnScheduleDataStore. createViewModel packs the navigation args into a
 * Bundle for the assisted factory.
 */
package ua.com.wl.presentation.screens.promotion

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import io.uployal.brokenbro.R
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.lifecycle.viewLifecycleScope
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.core.extensions.paging.toPagingUiState
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.extensions.ShopPreOrderWorkScheduleStatus
import ua.com.wl.dlp.data.db.entities.shop.extensions.getPreOrderWorkScheduleStatus
import ua.com.wl.dlp.data.store.proto.WarnScheduleDataStore
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.Spaceble
import ua.com.wl.presentation.screens.offers.OffersAdapter
import ua.com.wl.utils.ioDispatcher
import ua.com.wl.utils.showLoginWithoutRegistrationDialog
import ua.com.wl.utils.showMaterialDialog

@Injectable
class PromotionFragment : ComposeFragment<PromotionFragmentVM>(), Spaceble, Navigabless {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    @Inject
    lateinit var warnScheduleDataStore: WarnScheduleDataStore

    @Inject
    lateinit var offersAdapter: OffersAdapter

    @Inject
    lateinit var analytics: Analytics

    private var loginDialog: AlertDialog? = null

    /**
     * Args are read lazily from the fragment arguments, so reading them before arguments are set
     * throws IllegalStateException.
     */
    private val navArgsLazy: NavArgsLazy<PromotionFragmentArgs> =
        NavArgsLazy(PromotionFragmentArgs::class) {
            arguments ?: throw IllegalStateException("Fragment $this has null arguments")
        }

    /**
     * Stays false until onViewCreated reads the intent extra; it gates pre-order increases and the
     * login flag given to the screen.
     */
    private var isLoginWithoutRegistration: Boolean = false

    /**
     * Keeps the current paging collection so the next trigger can cancel it, which keeps two
     * collectors from submitting to the same adapter.
     */
    private var pagingJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing activity or a missing extra both give false.
        isLoginWithoutRegistration =
            (activity?.intent?.getBooleanExtra(
                "LOGIN_WITHOUT_REGISTRATION",
                false
            ) ?: false)

        // Only the offer id comes from the tapped offer; the shop id and the cart and pre-order
        // flags are passed on from this screen's own args.
        fun Offer.navigateToOffer() {
            val args = navArgsLazy.value
            findNavControllerForDestination(R.id.promotionFragment)?.navigate(
                PromotionFragmentDirections.Offer(
                    offerId = this.id,
                    shopId = args.shopId,
                    isCartEnabled = args.isCartEnabled,
                    isPreOrderAllowed = args.isPreOrderAllowed,
                )
            )
        }

        offersAdapter.onOfferClick = { offer: Offer, _ ->
            offer.navigateToOffer()
        }

        offersAdapter.onPreOrderIncrease = { offerWithCap: Offer, _ ->
            if (!isLoginWithoutRegistration) {

                // The last tap's observer replaces the one before, so a prefs emission checks once.
                viewModelCallbacks?.shopPrefsLiveData?.removeObservers(viewLifecycleOwner)
                viewModelCallbacks?.shopPrefsLiveData?.observe(viewLifecycleOwner) {
                    if (it.isShopWorkScheduleCheckEnabled) {
                        // The check suspends on getShop and the data store, so it runs in the
                        // view's coroutine scope and is cancelled along with the view.
                        viewLifecycleScope.launch {
                            checkShopWorkSchedule()
                        }
                    }
                }

                viewModelCallbacks?.incOfferPreOrderCounter(offerWithCap.id, offerWithCap.weightStep)
                // quantity is read from the tapped offer before the counter changes, so 0f marks
                // the first unit added: 0f logs add-to-cart, while 2f logs nothing.
                if (offerWithCap.quantity == 0f) {
                    analytics.logAddToCart(
                        offerWithCap.id,
                        offerWithCap.name ?: ""
                    )
                }
            } else {
                showLoginWithoutRegistrationDialog(requireContext()) {
                    viewModelCallbacks?.signOut()
                }
            }
        }

        offersAdapter.onPreOrderDecrease = { offerWithCap: Offer, _ ->
            viewModelCallbacks?.decOfferPreOrderCounter(offerWithCap.id, offerWithCap.weightStep)
            if (offerWithCap.quantity == 1f) {
                analytics.logRemoveFromCart(
                    offerWithCap.id,
                    offerWithCap.name ?: ""
                )
            }
        }

        // Each load-state change of the adapter is mapped to a paging UI state and pushed into the
        // view model.
        offersAdapter.toPagingUiState(lifecycleScope.coroutineContext).observe(viewLifecycleOwner) {
            viewModelCallbacks?.pagingUiState?.value = it
        }

        // Every emission of observeTrigger restarts the collection of pagingData into the adapter.
        viewModelCallbacks?.observeTrigger?.observe(viewLifecycleOwner) {
            pagingJob?.cancel()
            // This runs in the fragment's lifecycleScope rather than the view's, so it ends when
            // the next trigger cancels it or when the fragment is destroyed.
            pagingJob = lifecycleScope.launch {
                collectPagingData()
            }
        }
    }

    @Composable
    override fun SetComposeView() {
        val isLoggedIn: Boolean = !isLoginWithoutRegistration
        viewModelCallbacks?.run {
            // A guest (signed in without registration) counts as logged out.
            val isLoggedInBoolean = isLoggedIn
            PromotionScreen(
                this,
                offersAdapter,
                findNavControllerForDestination(R.id.promotionFragment),
                isLoggedInBoolean,
            )
        }
    }

    private suspend fun collectPagingData() {
        viewModelCallbacks?.run {
            // collectLatest drops a pending submit when newer PagingData arrives.
            pagingData.collectLatest { offersAdapter.submitData(it) }
        }
    }

    private suspend fun checkShopWorkSchedule() {
        // With no view model or no shop, the check ends without a warning.
        val shopAggregate = viewModelCallbacks?.getShop() ?: return
        val preOrderWorkScheduleStatus = shopAggregate.getPreOrderWorkScheduleStatus()

        if (preOrderWorkScheduleStatus is ShopPreOrderWorkScheduleStatus.Closed) {
            // The shop is marked as warned on the IO dispatcher before the dialog is shown, so
            // later prefs emissions do not warn again.
            if (warnScheduleDataStore.shouldWarn(shopAggregate.id)) {
                withContext(ioDispatcher) {
                    warnScheduleDataStore.markWarned(shopAggregate.id)
                }

                // Cancels any earlier warning still on screen, so at most one is visible.
                loginDialog?.cancel()

                loginDialog = showMaterialDialog(
                    requireContext(),
                    title = getString(R.string.ATTENTION),
                    message = "${getString(R.string.PLEASE_CONSIDER_WORK_SCHEDULE)}\n" +
                            preOrderWorkScheduleStatus.formatWorkingDays(requireContext()),
                    positiveText = getString(R.string.CLOSE),
                    positiveCallback = { dialog -> dialog.dismiss() },
                )
            }
        }
    }

    override fun createViewModel(): PromotionFragmentVM {
        val navArgsLazy = navArgsLazy.value
        // These keys carry the navigation args to the assisted factory, so the arguments must be
        // set by the time the view model is first created.
        val args = Bundle().apply {
            putLong("promotion_id", navArgsLazy.promotionId)
            putLong("shop_id", navArgsLazy.shopId)
            putBoolean("is_cart_enabled", navArgsLazy.isCartEnabled)
            putBoolean("is_pre_order_allowed", navArgsLazy.isPreOrderAllowed)
        }
        // The provider is scoped to this fragment and returns the existing instance when one is
        // already stored.
        return ViewModelProvider(this, viewModelFactories.extraAssistedStatelessFactory(args))
            .get(PromotionFragmentVM::class.java)
    }
}
