/*
 * Feeds paged offers into a RecyclerView where each row hosts a Compose view that draws an
 * OfferNoveltyItem. The adapter builds two LiveData streams once, the consumer's rank from the
 * balance flow and the shop of the configured chain, and passes the same instances to every view
 * holder, so all rows observe shared data. Row taps go to three nullable callbacks that the owner
 * sets after construction, and a callback left null makes its tap do nothing. Paged items are
 * diffed with OfferDiff.
 */
package ua.com.wl.presentation.screens.home.ui.novelties

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView

import io.uployal.brokenbro.R

import kotlinx.coroutines.flow.flatMapLatest

import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.databinding.ItemOfferNoveltyBinding
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.home.ui.contentWidth
import ua.com.wl.presentation.views.adapters.RecyclerViewPagingAdapter
import ua.com.wl.presentation.views.holders.LifecycleBindingViewHolder
import ua.com.wl.utils.CurrencyFormatter
import kotlinx.coroutines.flow.flowOf
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.utils.OfferDiff
import ua.com.wl.utils.ioDispatcher

/**
 * consumerInteractor is not kept as a property; it is read only while liveRank is initialised.
 */
class HomeOffersNoveltiesAdapter(
    private val configurator: Configurator,
    consumerInteractor: ConsumerInteractor,
    private val shopsInteractor: ShopsInteractor,
    businessDataStore: BusinessDataStore,
    private val currencyFormatter: CurrencyFormatter,
) : RecyclerViewPagingAdapter<Offer, HomeOffersNoveltiesAdapter.OfferNoveltyItemViewHolder>(OfferDiff) {

    /**
     * The click lambdas read these properties when the tap happens, not at bind time, so assigning
     * a callback later also affects rows that are already bound.
     */
    var onOfferClick: ((Offer) -> Unit)? = null
    var onShopClick: ((Offer) -> Unit)? = null
    var onCatalogClick: ((Offer) -> Unit)? = null

    /**
     * asLiveData collects the balance flow on ioDispatcher only while the LiveData has active
     * observers, so rows that are off screen stop driving it.
     */
    private val liveRank: LiveData<Rank?> = consumerInteractor.observeBalance().asLiveData(ioDispatcher)

    /**
     * isChainSelectionEnabled() is read once, when the adapter is constructed, and is not re-read
     * later.
     */
    private val liveShop: LiveData<Shop?> = shopsInteractor.run {
        // flatMapLatest cancels the previous chain's shop flow whenever the chain changes; a null
        // chain emits a single null, so observers see no shop instead of a stale one.
        isChainSelectionEnabled().let { useCurrent ->
            observeShopChain(useCurrent, configurator.chainId()).flatMapLatest { chain ->
                if (chain != null) observeChainShop(chain.id) else flowOf(null)
            }.asLiveData(ioDispatcher)
        }
    }

    /**
     * Each new holder gets the adapter's shared LiveData instances, so creating more holders adds
     * observers but starts no new upstream flows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferNoveltyItemViewHolder {
        return OfferNoveltyItemViewHolder(
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_offer_novelty, parent, false),
            liveRank = liveRank,
            liveShop = liveShop,
            configurator = configurator,
            currencyFormatter = currencyFormatter,
        )
    }

    /**
     * Declared inner so its click lambdas can reach the adapter's callback properties directly.
     */
    inner class OfferNoveltyItemViewHolder(
        view: View,
        private val liveRank: LiveData<Rank?>,
        private val liveShop: LiveData<Shop?>,
        private val configurator: Configurator,
        private val currencyFormatter: CurrencyFormatter,
    ) : LifecycleBindingViewHolder<ItemOfferNoveltyBinding, Offer>(view), LifecycleObserver {

        override fun bind(item: Offer?) = with(binding.composeView) {
            // A null item returns before setContent, so the ComposeView keeps showing whatever it
            // last displayed.
            item ?: return@with
            setContent {
                // decCounter forwards to onCatalogClick and incCounter to onShopClick; every
                // lambda captures this bind's item, so a recycled holder reports the newly bound
                // offer once setContent replaces the content.
                OfferNoveltyItem(
                    modifier = Modifier.width(contentWidth()),
                    item = item,
                    rank = liveRank,
                    shop = liveShop,
                    configurator = configurator,
                    currencyFormatter = currencyFormatter,
                    decCounter = {
                        onCatalogClick?.invoke(item)
                    },
                    incCounter = {
                        onShopClick?.invoke(item)
                    },
                    onClick = {
                        onOfferClick?.invoke(item)
                    },
                )
            }
        }
    }
}
