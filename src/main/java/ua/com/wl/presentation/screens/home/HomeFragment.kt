/*
 * Shows the home screen as a composable, backed by a view model built from the host activity's
 * intent extras. On each resume it may ask for notification permission. It also watches the last
 * pre-order and offers to pay for it in a dialog. Filters stored in the current back stack entry's
 * saved state are copied into the view model's filter LiveData. All view model access goes through
 * viewModelCallbacks cast to HomeFragmentVM, and a null cast skips that step.
 */
package ua.com.wl.presentation.screens.home

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import io.uployal.brokenbro.R
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.presentation.Navigable
import ua.com.wl.presentation.Spaceble
import ua.com.wl.presentation.screens.home.ui.HomeScreen
import ua.com.wl.presentation.screens.home.ui.novelties.HomeOffersNoveltiesAdapter
import ua.com.wl.presentation.screens.promotions.filter.PromotionsFilter
import ua.com.wl.utils.showBindingDialog
import ua.com.wl.dlp.databinding.DialogOrderingNotPayBinding

@Injectable
class HomeFragment : ComposeFragment<HomeFragmentVM>(), Spaceble {

    /**
     * Read in createViewModel, so it must be injected before that runs, or the lateinit access
     * throws.
     */
    @Inject lateinit var viewModelFactories: ViewModelFactories

    /**
     * Set in onAttach and stays null when the host context does not implement Navigable; it is
     * passed to HomeScreen as is.
     */
    private var navigable: Navigable? = null

    @Inject lateinit var appPreferences: AppPreferences

    @Inject lateinit var homeOffersNoveltiesAdapter: HomeOffersNoveltiesAdapter

    /**
     * Registered as a property initializer because registration must happen before the fragment is
     * started. The result callback is empty, so the user's answer is not acted on here.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigable = context as? Navigable
    }

    /**
     * The factory gets the activity's intent extras, or an empty Bundle when there is no activity
     * or no extras.
     */
    override fun createViewModel(): HomeFragmentVM = ViewModelProvider(
        this,
        viewModelFactories.extraAssistedStatelessFactory(activity?.intent?.extras ?: Bundle())
    ).get(HomeFragmentVM::class.java)

    /**
     * onResume can run many times for one view, so the pre-order observer is removed before it is
     * added again. Without that, one change could open the payment dialog once per earlier resume.
     * Each non-null pre-order is also passed back through updateLastPreOrder.
     */
    override fun onResume() {
        super.onResume()

        // A missing preference counts as true. POST_NOTIFICATIONS is only a runtime permission
        // from API 33 (TIRAMISU), so older devices never get the request. This fragment never
        // writes the flag, so the request repeats on every resume while the flag stays true.
        if (appPreferences.sharedPreferences.getBoolean("show_notification_permission", true)
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        ) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        (viewModelCallbacks as HomeFragmentVM?)?.lastPreOrderLive?.removeObservers(viewLifecycleOwner)
        (viewModelCallbacks as HomeFragmentVM?)?.lastPreOrderLive?.observe(viewLifecycleOwner) { lastPreOrder ->
            if (lastPreOrder != null) {
                // Offer to pay for a confirmed pre-order that is still unpaid
                if (lastPreOrder.isConfirmed && lastPreOrder.isEditable) {
                    // Shown only for a pre-order that is confirmed and still editable. The
                    // payment action opens that pre-order (the stored pre-order id).
                    showBindingDialog(
                        requireContext(),
                        layout = R.layout.dialog_ordering_not_pay,
                        positiveText = getString(R.string.CLOSE),
                        negativeText = getString(R.string.MAKE_PAYMENT_BUTTON_TITLE),
                        onBind = { binding ->
                            (binding as DialogOrderingNotPayBinding).setOrderNumber(lastPreOrder.orderId.toString())
                        },
                        negativeCallback = {
                            findNavControllerForDestination(R.id.homeFragment)?.navigate(
                                HomeFragmentDirections.PreOrder(
                                    lastPreOrder.orderId
                                )
                            )
                        }
                    )
                }
                (viewModelCallbacks as HomeFragmentVM?)?.updateLastPreOrder(lastPreOrder)
            }
        }
    }

    /**
     * Nothing is drawn while viewModelCallbacks is not a HomeFragmentVM. data is always null here.
     */
    @Composable
    override fun SetComposeView() {
        (viewModelCallbacks as HomeFragmentVM?)?.let { vm ->
            HomeScreen(
                viewModel = vm,
                data = null,
                controller = findNavControllerForDestination(R.id.homeFragment),
                navigable = navigable,
                homeOffersNoveltiesAdapter = homeOffersNoveltiesAdapter,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When no controller is found for the home destination, or it has no current entry, none
        // of the three filter observers are added.
        findNavControllerForDestination(R.id.homeFragment)
            ?.currentBackStackEntry?.savedStateHandle?.let {
                // Each key is observed for the view's lifetime. A non-null PromotionsFilter stored
                // under "promotion_filter" replaces allPromotionsFilter's value, and a null value
                // is ignored.
                it.getLiveData<PromotionsFilter>("promotion_filter")
                    .observe(
                        viewLifecycleOwner, Observer { pf ->
                            pf?.let {
                                (viewModelCallbacks as HomeFragmentVM?)?.allPromotionsFilter?.value =
                                    it
                            }
                        }
                    )
                // Same handling as above: a non-null filter under "discount_filter" goes to
                // discountsFilter.
                it.getLiveData<PromotionsFilter>("discount_filter")
                    .observe(
                        viewLifecycleOwner, Observer { pf ->
                            pf?.let {
                                (viewModelCallbacks as HomeFragmentVM?)?.discountsFilter?.value =
                                    it
                            }
                        }
                    )
                // Same handling again: a non-null filter under "cashback_filter" goes to
                // cashBackFilter.
                it.getLiveData<PromotionsFilter>("cashback_filter")
                    .observe(
                        viewLifecycleOwner, Observer { pf ->
                            pf?.let {
                                (viewModelCallbacks as HomeFragmentVM?)?.cashBackFilter?.value = it
                            }
                        }
                    )
            }
    }
}
