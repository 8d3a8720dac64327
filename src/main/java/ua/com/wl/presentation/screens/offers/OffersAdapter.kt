/*
 * Turns paged offers into list rows that show an image, prices and pre-order buttons. The adapter
 * builds two LiveData streams once, the consumer's rank and the shop of the selected chain, and
 * hands the same instances to every view holder it creates. On bind, each holder loads the
 * thumbnail and formats the prices. It then merges rank and shop with the offer's own permissions
 * to decide whether pre-order is available, and wires or clears the plus and minus listeners to
 * match. Callers set the three callback properties, and each callback receives the offer and a
 * shop id.
 */
package ua.com.wl.presentation.screens.offers

import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.Request
import io.uployal.brokenbro.R
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import ua.com.wl.core.extensions.lifecycle.merge
import ua.com.wl.core.extensions.lifecycle.setValueOnAnyThread
import ua.com.wl.core.extensions.widgets.setOnSafeClickListener
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.databinding.ItemOfferBinding
import ua.com.wl.dlp.databinding.ItemOfferBindingImpl
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.views.adapters.RecyclerViewPagingAdapter
import ua.com.wl.presentation.views.holders.LifecycleBindingViewHolder
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.OfferDiff
import ua.com.wl.utils.ScaleType
import ua.com.wl.utils.ioDispatcher
import ua.com.wl.utils.loadImage

class OffersAdapter(
    private val configurator: Configurator,
    consumerInteractor: ConsumerInteractor,
    private val shopsInteractor: ShopsInteractor,
    businessDataStore: BusinessDataStore,
    private val currencyFormatter: CurrencyFormatter
) : RecyclerViewPagingAdapter<Offer, OffersAdapter.OfferItemViewHolder>(OfferDiff) {

    /**
     * Called on a row click with the offer and the shop id read at click time, which is null while
     * no shop has loaded.
     */
    var onOfferClick: ((Offer, Long?) -> Unit)? = null
    /**
     * The pre-order callbacks fire only through listeners set when the merged check is true, and
     * they receive the shop id carried by that emission.
     */
    var onPreOrderIncrease: ((Offer, Long?) -> Unit)? = null
    var onPreOrderDecrease: ((Offer, Long?) -> Unit)? = null

    /**
     * Built once per adapter, so all rows observe this one LiveData backed by observeBalance,
     * collected on ioDispatcher.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val liveRank: LiveData<Rank?> = consumerInteractor.observeBalance().asLiveData(
        context = ioDispatcher
    )

    @OptIn(ExperimentalCoroutinesApi::class)
    private val liveShop: LiveData<Shop?> = shopsInteractor.run {
        // Read once when the adapter is constructed, so a later change does not re-route this
        // stream.
        val isMultiChain: Boolean = this.isChainSelectionEnabled()

        // flatMapLatest switches to the new chain's shop stream whenever the chain changes. A null
        // chain yields a single null shop, which makes both pre-order checks below false.
        observeShopChain(isMultiChain, configurator.chainId()).flatMapLatest { chain ->
            if (chain == null) {
                flowOf(null)
            } else {
                shopsInteractor.observeChainShop(
                    chain.id
                )
            }
        }
    }.asLiveData(
        context = ioDispatcher
    )

    /**
     * Each new holder gets the adapter-wide liveRank and liveShop, so all rows react to the same
     * emissions.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferItemViewHolder {
        LayoutInflater.from(parent.context).also {
            return OfferItemViewHolder(
                view = it.inflate(
                    R.layout.item_offer,
                    parent,
                    false
                ),
                currencyFormatter = currencyFormatter,
                configurator = configurator,
                liveRank = liveRank,
                liveShop = liveShop
            )
        }
    }

    inner class OfferItemViewHolder(
        view: View,
        private val liveRank: LiveData<Rank?>,
        private val liveShop: LiveData<Shop?>,
        val configurator: Configurator,
        private val currencyFormatter: CurrencyFormatter
    ) : LifecycleBindingViewHolder<ItemOfferBinding, Offer>(
        view
    ), LifecycleObserver {
        // What the item binding reads
        val shop: LiveData<Shop?> get() = liveShop
        val rank: LiveData<Rank?> get() = liveRank

        private val preOrderAvailable = MutableLiveData<Boolean>()
        /**
         * Kept so that unbind can clear the Glide request.
         */
        private var thumbRequest: Request? = null

        override fun unbind() {
            // Clearing the request first stops an image load for the previous item from landing in
            // a recycled row.
            thumbRequest?.clear()
            super.unbind()
        }

        override fun bind(item: Offer?) {
            // A null item, as a paging placeholder can be, binds nothing.
            item ?: return
            // binding variable id of the holder
            binding.setVariable(2, this)
            // Applies the holder variable now, so expressions reading shop and rank are evaluated
            // before this method goes on.
            binding.executePendingBindings()

            thumbRequest = loadImage(binding.thumbImageView, item.imageUrl, ScaleType.CENTER_CROP)

            (binding as ItemOfferBindingImpl).oldPriceView.text = null
            // The text is cleared above, so a row without an old price shows none. When there is
            // one, the whole formatted string is struck through, from index 0 to its length.
            item.oldPrice?.let {
                (binding as ItemOfferBindingImpl).oldPriceView.text = currencyFormatter.formatAmount(it.toDouble()).let { str ->
                    SpannableString(str).also { spannableStringPrice ->
                        spannableStringPrice.setSpan(
                            StrikethroughSpan(), 0, spannableStringPrice.length, 0
                        )
                    }
                }
            }

            item.price?.let {
                binding.priceTextView.text = currencyFormatter.formatAmount(it.toDouble())
            }

            //offer click
            binding.root.setOnSafeClickListener(
                duration = 1000L,
                scope = lifecycleScope
            ) {
                // The shop id is read at click time, not at bind time.
                onOfferClick?.invoke(item, liveShop.value?.id)
            }

            // Null until both the rank and the shop have a value (merge).
            val shopLiveData: LiveData<Pair<Boolean, Long?>?>

            // The rank branch is picked once, from liveRank's value at bind time. If the rank has
            // not loaded yet, its permissions and discount are checked on each emission once it
            // arrives.
            if (liveRank.value != null) {
                // Rank already loaded: all five conditions must hold. For example, a rank that
                // allows pre-order but has a null discount gives false.
                shopLiveData = liveRank.merge(
                    liveShop
                ) { rank, shop ->
                    (rank != null && rank.permissions?.isPreOrderAllowed == true && shop != null && shop.permissions?.isPreOrderAllowed == true && item.permissions?.isPreOrderAllowed == true && rank.discount != null) to shop?.id
                }
            } else {
                // Rank not yet loaded: a null rank counts as passing, so a permitted shop and item
                // give true. If the rank then arrives with a null discount, the next emission
                // gives false.
                shopLiveData = liveRank.merge(
                    liveShop
                ) { rank, shop ->
                    (shop != null && shop.permissions?.isPreOrderAllowed == true && item.permissions?.isPreOrderAllowed == true && (rank == null || (rank.permissions?.isPreOrderAllowed == true && rank.discount != null))) to shop?.id
                }
            }

            //pre order availability
            shopLiveData.observe(
                lifecycleOwner
            ) { pair: Pair<Boolean, Long?>? ->
                pair ?: return@observe
                // Records the latest result of the check.
                preOrderAvailable.setValueOnAnyThread(
                    pair.first
                )

                // Listeners are reset on every emission, so the plus and minus buttons always
                // carry the shop id from the latest true result.
                if (pair.first) {
                    //plus
                    binding.increaseButton.setOnSafeClickListener(
                        scope = lifecycleScope
                    ) {
                        onPreOrderIncrease?.invoke(
                            item,
                            pair.second
                        )
                    }
                    //minus
                    binding.decreaseButton.setOnSafeClickListener(
                        scope = lifecycleScope
                    ) {
                        onPreOrderDecrease?.invoke(
                            item,
                            pair.second
                        )
                    }
                } else {
                    // Removing the listeners keeps callbacks from an earlier true emission from
                    // firing after pre-order becomes unavailable.
                    binding.increaseButton.setOnClickListener(null)
                    binding.decreaseButton.setOnClickListener(null)
                }
            }
        }
    }
}
