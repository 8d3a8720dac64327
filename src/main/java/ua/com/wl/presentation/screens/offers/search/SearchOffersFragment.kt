/*
 * A screen for searching a shop's offers, shown as a paged list with pre-order controls. The view
 * model is built from the shop id and cart flag in the navigation arguments. Each resume rebuilds
 * the toolbar search view, copies the view model's query flow into it and writes typed text back
 * to that flow. View creation sets the adapter callbacks for opening an offer, the pre-order
 * counter, schedule warnings and analytics. Paging data is collected from the view model and
 * submitted to the adapter, and the list scrolls to the top whenever fresh remote results are
 * presented.
 */
package ua.com.wl.presentation.screens.offers.search

import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import io.uployal.brokenbro.R
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.BindingFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.lifecycle.viewLifecycleScope
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.core.extensions.paging.toPagingUiState
import ua.com.wl.core.extensions.widgets.hideKeyboard
import ua.com.wl.dlp.data.db.entities.shop.extensions.ShopPreOrderWorkScheduleStatus
import ua.com.wl.dlp.data.db.entities.shop.extensions.getPreOrderWorkScheduleStatus
import ua.com.wl.dlp.data.store.proto.WarnScheduleDataStore
import ua.com.wl.dlp.databinding.FragmentSearchOffersBinding
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.Spaceble
import ua.com.wl.presentation.screens.offers.OffersAdapter
import ua.com.wl.presentation.views.helpers.recycler_view.paging.PagingAppendAdapter
import ua.com.wl.utils.ioDispatcher
import ua.com.wl.utils.mainDispatcher
import ua.com.wl.utils.showLoginWithoutRegistrationDialog
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.pagination.RemotePresentationState
import ua.com.wl.utils.pagination.asRemotePresentationState

@Injectable
class SearchOffersFragment : BindingFragment<FragmentSearchOffersBinding, SearchOffersFragmentVM>(),
    Spaceble, Navigabless {
    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    @Inject
    lateinit var adapter: OffersAdapter

    @Inject
    lateinit var warnScheduleDataStore: WarnScheduleDataStore

    @Inject
    lateinit var analytics: Analytics

    /**
     * Holds shopId and isCartEnabled, which are passed to the view model factory.
     */
    private val navArgs by navArgs<SearchOffersFragmentArgs>()

    /**
     * True for a guest session; guests get a login dialog instead of pre-order changes.
     */
    private var loginWithoutRegistration = false

    /**
     * Set on each resume to the toolbar's search item.
     */
    private var searchMenuItem: MenuItem? = null

    override fun getLayoutId(): Int =
        R.layout.fragment_search_offers

    /**
     * Null whenever BindingFragment has no callbacks attached, so every use goes through safe
     * calls.
     */
    val viewModel: SearchOffersFragmentVM? get() = viewModelCallbacks

    /**
     * Stays true once the first binding has been wired, so a recreated view does not attach a
     * second adapter or a second paging collector.
     */
    private var bindingExists = false

    override fun createViewModel(binding: FragmentSearchOffersBinding?): SearchOffersFragmentVM {
        // The bundle keys are read by the factory when it builds the view model.
        return ViewModelProvider(
            this, viewModelFactories.extraAssistedStatelessFactory(
                Bundle().apply {
                    putLong("shop_id", navArgs.shopId)
                    putBoolean("is_cart_enabled", navArgs.isCartEnabled)
                })
        ).get(SearchOffersFragmentVM::class.java)
    }

    /**
     * Kept so that a new schedule warning dismisses the previous one instead of stacking dialogs.
     */
    private var dialog: AlertDialog? = null

    private var queryJob: Job? = null

    override fun onResume() {
        super.onResume()

        binding?.composeView?.disposeComposition()
        binding?.toolbar?.apply {
            // Clearing the menu first stops a second copy of the search item from being inflated
            // on each resume.
            menu?.clear()
            inflateMenu(R.menu.menu_search_offers)
        }

        binding?.toolbar?.apply {

            val searchMenuItem = this.menu?.findItem(R.id.action_offer_search)

            // The search field opens expanded, so the screen starts ready for typing.
            searchMenuItem?.expandActionView()

            val searchView = searchMenuItem?.actionView as SearchView

            searchView.queryHint = getString(R.string.OFFERS_SEARCH_PLACEHOLDER)

            val searchPlate =
                searchView.findViewById<AutoCompleteTextView>(androidx.appcompat.R.id.search_src_text)
            searchPlate?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)


            searchView.findViewById<AppCompatImageView>(androidx.appcompat.R.id.search_close_btn)
                ?.apply {
                    setImageResource(R.drawable.ic_nav_close)
                    setOnClickListener {
                        // This only clears the text. onQueryTextChange ignores blank text, so the
                        // view model keeps the last non-blank query.
                        searchPlate?.text = null
                    }
                }

            searchView.findViewById<View>(androidx.appcompat.R.id.search_plate)
                ?.setBackgroundColor(requireContext().getColor(R.color.colorTransparent))

            this@SearchOffersFragment.searchMenuItem = searchMenuItem

            searchView.setInputType(InputType.TYPE_CLASS_TEXT)

            // A new collector starts on each resume and replaces the previous one. The query is set
            // with submit false so restoring the text does not fire onQueryTextSubmit or hide the keyboard.
            queryJob?.cancel()
            queryJob = viewLifecycleScope.launch {
                viewModel?.searchQueryFlow?.collectLatest { x ->
                    searchView.setQuery(x, false)
                }
            }

            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    // Only non-blank text updates the flow. For example, deleting "tea" one letter
                    // at a time leaves the query at "t".
                    if (!newText.isNullOrBlank()) {
                        viewModel?.searchQueryFlow?.value = newText
                    }
                    // Returning false leaves the SearchView's default handling in place.
                    return false
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    // Unlike text changes, a submitted query is stored even when it is blank.
                    viewModel?.searchQueryFlow?.value = query
                    searchView.hideKeyboard()
                    return false
                }

            })

            searchMenuItem?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    // Returning true allows the expansion.
                    return true
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    // Collapsing the search field, for example with its back arrow, leaves this
                    // screen.
                    findNavController().popBackStack()
                    return true
                }

            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Defaults to false when the activity or the extra is missing.
        loginWithoutRegistration = activity?.intent?.getBooleanExtra("LOGIN_WITHOUT_REGISTRATION", false) ?: false

        adapter.onOfferClick = { offer, _ ->
            viewLifecycleScope.launch {
                (findNavControllerForDestination(R.id.searchOffersFragment)
                    ?: return@launch).navigate(
                    SearchOffersFragmentDirections.offer(
                        offer.id,
                        viewModel?.loadShop()?.id ?: 0L
                    )
                )
            }
        }

        adapter.onPreOrderIncrease = { offer, createdOrderId ->
            if (!loginWithoutRegistration) {
                viewLifecycleScope.launch {
                    // The schedule check needs the shop, so it stops silently when none loads.
                    val shop = viewModel?.loadShop() ?: return@launch
                    shop.getPreOrderWorkScheduleStatus()
                        .let { status ->
                            if (
                                status is ShopPreOrderWorkScheduleStatus.Closed
                                && warnScheduleDataStore.shouldWarn(shop.id)
                            ) {
                                // The warning is recorded on the IO dispatcher before the dialog
                                // is shown, so the next shouldWarn check for this shop can see it.
                                withContext(ioDispatcher) {
                                    warnScheduleDataStore.markWarned(shop.id)
                                }
                                dialog?.dismiss()
                                dialog = showMaterialDialog(
                                    requireContext(),
                                    title = getString(R.string.ATTENTION),
                                    message = "${getString(R.string.PLEASE_CONSIDER_WORK_SCHEDULE)}\n" +
                                            status.formatWorkingDays(requireContext()),
                                    positiveText = getString(R.string.CLOSE),
                                    positiveCallback = { it.dismiss() }
                                )
                            }
                        }
                }
                // The counter is increased straight away. It does not wait for the schedule check
                // launched above, which runs alongside it.
                viewModel?.incOfferPreOrderCounter(offer.id, offer.weightStep)
                // quantity is the offer's value before the increase. At 0f the first unit was just
                // added, so add-to-cart is logged; at 1f nothing is logged.
                if (offer.quantity == 0f) {
                    analytics.logAddToCart(offer.id, offer.imageUrl.orEmpty())
                }
            } else {
                showLoginWithoutRegistrationDialog(requireContext()) {
                    viewModel?.signOut()
                }
            }
        }

        adapter.onPreOrderDecrease = { offer, _ ->
            viewModel?.decOfferPreOrderCounter(offer.id, offer.weightStep)
            if (offer.quantity == 1f) {
                // This fires only when quantity is exactly 1f before the decrease. With a
                // weightStep of 0.5 and a quantity of 1f, the remove is logged even though 0.5
                // remains.
                analytics.logRemoveFromCart(offer.id, offer.imageUrl.orEmpty())
            }
        }


        // The scroll collector runs in the view's scope, which ends with the view, so it starts on
        // every view creation.
        viewLifecycleScope.apply {
            launch {
                adapter.loadStateFlow.asRemotePresentationState()
                    .map { it == RemotePresentationState.PRESENTED }
                    .collectLatest {
                        if (it) {
                            // Fires each time fresh remote results reach PRESENTED, so a new query
                            // shows its first result at the top.
                            binding?.recyclerView?.scrollToPosition(0)
                        }
                    }
            }
        }

        // Adapter, footer and paging collectors are wired only when the binding is first created
        // (BindingFragment reuses the binding and its RecyclerView); the click callbacks above are
        // set on every view creation.
        if (!bindingExists) {
            bindingExists = true
            // Saved scroll position is restored only after the adapter has items, not onto an
            // empty list.
            adapter.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

            binding?.recyclerView?.adapter =
                adapter.withLoadStateFooter(PagingAppendAdapter().apply {
                    // The footer starts in a not-loading state with the end not reached.
                    loadState = LoadState.NotLoading(false)
                })
            binding?.composeView?.setContent(ComposableSingletonsSearchOffersFragmentKt1.`lambda-1`)

            // distinctUntilChanged forwards only real changes of the paging UI state to the view
            // model. The fragment itself is the lifecycle owner here.
            adapter.toPagingUiState(lifecycleScope.coroutineContext).distinctUntilChanged()
                .observe(this, {
                viewModel?.pagingUiStateFlow?.value = it

            })

            // This runs in the fragment's scope, not the view's, so one collector outlives view
            // recreation. collectLatest drops an unfinished submit when a new PagingData arrives.
            lifecycleScope.launch(ioDispatcher) {
                viewModel?.pagingFlow?.collectLatest {
                    // submitData is switched to the main dispatcher. immediate skips redispatch
                    // when the code is already on main.
                    withContext(mainDispatcher.immediate) { adapter.submitData(it) }
                }
            }
        }
    }
}
