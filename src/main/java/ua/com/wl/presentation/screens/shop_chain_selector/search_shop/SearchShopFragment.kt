/*
 * Fragment that hosts the shop search screen in Compose and turns the view model's UI events into
 * navigation. The view model is built by an injected factory and gets the incoming
 * "current_location" argument. onCreate makes the LocationClient, and the screen reads it when
 * composed. After the view is created, a coroutine tied to the view lifecycle collects uiEvent and
 * opens the map, opens shop details or goes back to the start destination.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.search_shop

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import io.uployal.brokenbro.R

import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.lifecycle.viewLifecycleScope
import ua.com.wl.core.extensions.navigation.findNavControllerForDestination
import ua.com.wl.core.extensions.navigation.popToStartDestination
import ua.com.wl.data.system.LocationClient
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.shop_chain_selector.ShopChainSelectorFragmentDirections
import ua.com.wl.presentation.screens.shop_chain_selector.ui_event.ShopChainUiEvent

@Injectable
class SearchShopFragment : ComposeFragment<SearchShopFragmentVM>(), Navigabless {
    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    private var locationClient: LocationClient? = null
    private val navArgs by navArgs<SearchShopFragmentArgs>()

    @Composable
    override fun SetComposeView() {
        // The screen is composed only once the view model exists; until then nothing is drawn.
        viewModelCallbacks?.let { viewModel ->
            SearchShopScreen(
                viewModel = viewModel,
                client = locationClient,
                controller = findNavController()
            )
        }
    }

    /**
     * navArgs reads the fragment's arguments lazily here, so they must contain "current_location"
     * or SearchShopFragmentArgs.fromBundle throws.
     */
    override fun createViewModel() = ViewModelProvider(
        this,
        viewModelFactories.extraAssistedStatelessFactory(
            bundleOf(
                "current_location" to navArgs.currentLocation
            )
        )
    ).get(SearchShopFragmentVM::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs an attached fragment for requireContext. It runs before the view is created, so
        // the client is set by the time the screen is composed.
        locationClient = LocationClient(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collection stops when the view is destroyed. A new collection starts with the next
        // view.
        viewLifecycleScope.launch {
            (viewModelCallbacks as? SearchShopFragmentVM)?.uiEvent?.collectLatest { event ->
                when (event) {
                    is ShopChainUiEvent.ShopMap -> {
                        (viewModelCallbacks as? SearchShopFragmentVM)?.uiEvent?.value = UiEvent.NONE
                        // The event is reset to NONE before navigating, so a flow that keeps its
                        // latest value does not repeat the same navigation. navigate runs only if
                        // a controller for searchShopFragment is found. The event's location wins;
                        // otherwise the view model's current location is passed.
                        findNavControllerForDestination(R.id.searchShopFragment)?.navigate(
                            ShopChainSelectorFragmentDirections.createMap(
                                shopId = event.shopId,
                                currentLocation = event.location ?: (viewModelCallbacks as? SearchShopFragmentVM)?.currentLocation?.value
                            )
                        )
                    }
                    is ShopChainUiEvent.ShopInfo -> {
                        (viewModelCallbacks as? SearchShopFragmentVM)?.uiEvent?.value = UiEvent.NONE
                        findNavControllerForDestination(R.id.searchShopFragment)?.navigate(
                            SearchShopFragmentDirections.Shop(event.shopId))
                    }
                    is ShopChainUiEvent.GoHome -> {
                        // Uses this fragment's own controller and drops back to the graph's start
                        // destination.
                        with(findNavController()) {
                            popToStartDestination()
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
