/*
 * Shows the chain's promotions in the retail template, with the filter held in this fragment as a
 * StateFlow instead of in the view model. Each new filter switches the paging flow to that
 * filter's data. The selected shop chain is mapped to a shop whose id goes into detail navigation
 * and into the filter handed to the filter sheet. The filter sheet's result comes back through the
 * back-stack entry's saved state and replaces the filter value.
 */
package ua.com.wl.presentation.screens.promotions_retail.overall

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.cachedIn
import androidx.navigation.fragment.findNavController
import io.uployal.brokenbro.R
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.dlp.domain.interactors.ShopChainsInteractor
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.screens.promotions.PromotionsFragmentDirections
import ua.com.wl.presentation.screens.promotions.PromotionsScreen
import ua.com.wl.presentation.screens.promotions.filter.PromotionsFilter

/**
 * The chain's promotions of the retail template. The filter starts from the "promo_overall_type"
 * argument; the shop of the selected chain narrows both the list and the filter.
 */
@Injectable
class OverallPromotionsFragment : ComposeFragment<OverallPromotionsFragmentVM>(), Navigabless {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    @Inject
    lateinit var promotionsInteractor: PromotionsInteractor

    @Inject
    lateinit var shopChainsInteractor: ShopChainsInteractor

    /**
     * The lazy block reads arguments on first use, and the flow lives only as long as this
     * fragment instance.
     */
    private val filter by lazy {
        MutableStateFlow(
            arguments?.let { BundleCompat.getParcelable(it, "promo_overall_type", PromotionsFilter::class.java) }
                ?: PromotionsFilter(isOverallType = true)
        )
    }

    /**
     * The raw arguments, possibly null, go to the factory unchanged.
     */
    override fun createViewModel(): OverallPromotionsFragmentVM =
        ViewModelProvider(this, viewModelFactories.extraAssistedStatelessFactory(arguments))[OverallPromotionsFragmentVM::class.java]

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val handle = findNavController().currentBackStackEntry?.savedStateHandle
        handle?.getLiveData<PromotionsFilter>("promotion_filter")?.observe(viewLifecycleOwner) { result ->
            handle.remove<PromotionsFilter>("promotion_filter")
            // A StateFlow ignores a value equal to the current one, so reapplying the same filter
            // does not restart paging.
            if (result != null) filter.value = result
        }
    }

    @Composable
    override fun SetComposeView() {
        viewModelCallbacks?.let { vm ->
            val navController = findNavControllerForDestination(R.id.overallPromotionsFragment)
            // remember(vm) keeps one flow across recompositions. flatMapLatest drops the previous
            // filter's paging when a new filter arrives. cachedIn ties the cache to the fragment's
            // lifecycle.
            val pagingData = remember(vm) {
                filter.flatMapLatest { flow { emitPagingForFilter(vm, it, promotionsInteractor) } }.cachedIn(lifecycleScope)
            }
            // The collected state starts at null, so until a shop is emitted, detail navigation
            // passes shop id 0 and the filter gets a null shopId.
            val shop by remember(vm) {
                shopChainsInteractor.selectedShopChain().flatMapLatest { flow { emitShopsForChain(vm, it) } }
            }.collectAsState(null)
            PromotionsScreen(
                promotionsPagingData = pagingData,
                navigateToDetail = { promotion ->
                    navController?.navigate(PromotionsFragmentDirections.Promotion(promotion.id, shop?.id ?: 0L))
                },
                navigateToFilter = {
                    navController?.navigate(PromotionsFragmentDirections.Filter(filter.value.copy(shopId = shop?.id)))
                },
                onNavigationClick = { navController?.popBackStack() }
            )
        }
    }
}
