/*
 * Hosts the promotions list in Compose. The filter passed in the arguments seeds the view model,
 * and the filter sheet's result, returned through the back-stack entry's saved state, is applied
 * to it. Taps open a promotion with the observed shop's id, or 0 when there is none, or open the
 * filter with the view model's current filter.
 */
package ua.com.wl.presentation.screens.promotions

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import io.uployal.brokenbro.R
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.screens.promotions.filter.PromotionsFilter

@Injectable
class PromotionsFragment : ComposeFragment<PromotionsFragmentVM>(), Navigabless {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    /**
     * The "filter" argument reaches the view model in its initial bundle; without one it starts
     * from a default PromotionsFilter.
     */
    override fun createViewModel(): PromotionsFragmentVM {
        // BundleCompat reads the Parcelable the same way on every API level, and it yields null
        // when the key or the arguments are absent.
        val filter = arguments?.let { BundleCompat.getParcelable(it, "filter", PromotionsFilter::class.java) }
        val args = Bundle().apply { putParcelable("filter", filter ?: PromotionsFilter()) }
        // ViewModelProvider reuses an existing view model for this fragment, so the bundle only
        // matters when the view model is first created.
        return ViewModelProvider(this, viewModelFactories.extraAssistedStatelessFactory(args))[PromotionsFragmentVM::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The filter sheet leaves its result under "promotion_filter"; it is removed once applied.
        val handle = findNavController().currentBackStackEntry?.savedStateHandle
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, while the
        // result itself waits in the saved state.
        handle?.getLiveData<PromotionsFilter>("promotion_filter")?.observe(viewLifecycleOwner) { filter ->
            handle.remove<PromotionsFilter>("promotion_filter")
            // The LiveData can carry null, and such a value is skipped.
            if (filter != null) viewModelCallbacks?.applyFilter(filter)
        }
    }

    @Composable
    override fun SetComposeView() {
        // Nothing is composed until the view model exists.
        viewModelCallbacks?.let { vm ->
            val navController = findNavControllerForDestination(R.id.promotionsFragment)
            val shop by vm.shops.observeAsState()
            PromotionsScreen(
                promotionsPagingData = vm.pagingData,
                navigateToDetail = { promotion ->
                    navController?.navigate(PromotionsFragmentDirections.Promotion(promotion.id, shop?.id ?: 0L))
                },
                navigateToFilter = {
                    navController?.navigate(PromotionsFragmentDirections.Filter(vm.filterState.value))
                },
                onNavigationClick = { navController?.popBackStack() }
            )
        }
    }
}
