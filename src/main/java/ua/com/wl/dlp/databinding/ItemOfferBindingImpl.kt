/*
 * Binds one offer row in a list to its Offer and its OfferItemViewHolder, filling in the name,
 * subtitle, badge, promotion texts, price area, cart counter and cart buttons. setVariable stores
 * the offer or holder, sets a dirty bit and requests a rebind. The holder's shop and rank LiveData
 * set their own bits through onFieldChange once executeBindings has registered them.
 * executeBindings takes and clears the bits under the lock, computes every value first, and then
 * writes to views only for the groups whose bits are set. Bit 0x10 marks a full invalidation and
 * forces every group to refresh.
 */
package ua.com.wl.dlp.databinding

import android.content.res.ColorStateList
import android.os.Build
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import io.uployal.brokenbro.R
import ua.com.wl.data.properties.Template
import ua.com.wl.dlp.data.db.entities.embedded.promotion.PromotionOverallType
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.presentation.screens.offers.OffersAdapter
import ua.com.wl.presentation.views.binding.AttrsOffer

class ItemOfferBindingImpl private constructor(
    bindingComponent: DataBindingComponent?, root: View?,
    bindings: Array<Any?>
) : ItemOfferBinding(
    bindingComponent, root, bindings[17] as MaterialTextView,
    bindings[10] as ConstraintLayout,
    bindings[11] as AppCompatImageView,
    bindings[13] as AppCompatImageView,
    bindings[7] as MaterialTextView,
    bindings[1] as LinearLayoutCompat,
    bindings[6] as MaterialTextView,
    bindings[12] as MaterialTextView,
    bindings[9] as MaterialTextView,
    bindings[8] as LinearLayoutCompat,
    bindings[14] as ShapeableImageView
) {
    /**
     * mapBindings walks the root for 18 views, and sViewsWithIds places the views known only by id
     * into slots 14 to 17 of the array the private constructor casts from.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View?) :
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds))

    /**
     * Bits: 0x1 shop LiveData, 0x2 rank LiveData, 0x4 offer, 0x8 holder, 0x10 everything; every
     * read and write goes through synchronized(this), and -1 sets all bits until init calls
     * invalidateAll.
     */
    @JvmField
    var dirtyFlags: Long = -1L

    /**
     * These four views are held on this class rather than passed to the base constructor, and each
     * is cast from its fixed slot in the mapped array.
     */
    @JvmField
    val promotionTextView: MaterialTextView = bindings[2] as MaterialTextView

    @JvmField
    val discountTextView: MaterialTextView = bindings[3] as MaterialTextView

    @JvmField
    val cashBackTextView: MaterialTextView = bindings[4] as MaterialTextView

    @JvmField
    val oldPriceView: MaterialTextView = bindings[5] as MaterialTextView

    /**
     * Clearing the tags that were left on the mapped views and then tagging the root with this
     * binding must come before invalidateAll, which schedules the first full bind.
     */
    init {
        cartLayout.tag = null
        decreaseButton.tag = null
        increaseButton.tag = null
        subtitleTextView.tag = null
        promotionsLayout.tag = null
        (bindings[0] as MaterialCardView).tag = null
        promotionTextView.tag = null
        discountTextView.tag = null
        cashBackTextView.tag = null
        oldPriceView.tag = null
        nameTextView.tag = null
        countTextView.tag = null
        badgeTextView.tag = null
        priceLayout.tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * True from the moment any bit is set until executeBindings has taken the bits.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (dirtyFlags != 0L) { return true } }
        return false
    }

    override fun invalidateAll() {
        // Assigning rather than OR-ing is enough, because 0x10 already makes every group in
        // executeBindings refresh.
        synchronized(this) { dirtyFlags = 0x10L }
        requestRebind()
    }

    /**
     * The ids match the updateLiveDataRegistration calls in executeBindings, 0 for the shop and 1
     * for the rank; returning true tells the base class to rebind.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeHolderShop(`object` as LiveData<*>?, fieldId)
            }
            1 -> {
                return onChangeHolderRank(`object` as LiveData<*>?, fieldId)
            }
        }
        return false
    }

    // fieldId 0 is BR._all
    private fun onChangeHolderShop(holderShop: LiveData<*>?, fieldId: Int): Boolean {
        // Only a whole-object change marks the row dirty; any other fieldId returns false, so no
        // rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
            return true
        }
        return false
    }

    private fun onChangeHolderRank(holderRank: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
            return true
        }
        return false
    }

    /**
     * Id 4 is the offer and id 2 the holder; any other id returns false so the caller knows the
     * variable was not taken.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (4 == variableId) {
            this.offer = variable as Offer?
            synchronized(this) { dirtyFlags = dirtyFlags or 0x4L }
            notifyPropertyChanged(4)
            super.requestRebind()
        }
        else if (2 == variableId) {
            this.holder = variable as OffersAdapter.OfferItemViewHolder?
            synchronized(this) { dirtyFlags = dirtyFlags or 0x8L }
            notifyPropertyChanged(2)
            super.requestRebind()
        }
        else { variableSet = false }
        return variableSet
    }

    public override fun executeBindings() {
        // The bits are copied and cleared in one locked step, so a change that arrives during this
        // pass sets fresh bits and triggers another pass.
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val offer: Offer? = this.offer
        val holder: OffersAdapter.OfferItemViewHolder? = this.holder
        // 0x4: offer changed, 0x10: everything invalidated
        val offerChanged = dirtyFlags and 0x14L != 0L
        // These defaults reach the views only when offerChanged is true; otherwise the views keep
        // their last values.
        var offerName: String? = null
        var offerSubtitle: String? = null
        var orderAllowed = false
        var cartBackgroundColor = 0
        var increaseBackgroundColor = 0
        var increaseTintColor = 0
        var countVisibility = 0
        var subtitleVisibility = 0
        var badgeVisibility = 0
        var priceVisibility = 0
        var promotionsVisibility = 0
        var oldPriceVisibility = 0
        var cartVisibility = 0
        // True for any of the five bits, for example a holder change alone (0x8); in that case
        // offerChanged is false and only the cart visibility below is recomputed.
        if (dirtyFlags and 0x1fL != 0L) {
            if (offerChanged) {
                val hasBadge = offer?.hasBadge() ?: false
                offerSubtitle = offer?.about
                val permissions = offer?.permissions
                offerName = offer?.name
                // A null offer or quantity counts as 0, so, for example, a quantity of 0.5 shows
                // the counter and uses color_thirty, while 0 hides it.
                val hasQuantity = (offer?.quantity ?: 0f) > 0
                badgeVisibility = if (hasBadge) View.VISIBLE else View.GONE
                val subtitleIsEmpty = TextUtils.isEmpty(offerSubtitle)
                countVisibility = if (hasQuantity) View.VISIBLE else View.GONE
                cartBackgroundColor = getColorFromResource(cartLayout, if (hasQuantity) R.color.color_thirty else R.color.color_background_primary)
                increaseBackgroundColor = getColorFromResource(increaseButton, if (hasQuantity) R.color.color_thirty else R.color.colorAccent)
                increaseTintColor = getColorFromResource(increaseButton, if (hasQuantity) R.color.color_text_primary else R.color.color_text_secondary)
                // safeUnbox turns a null permissions object or flag into false.
                orderAllowed = ViewDataBinding.safeUnbox(permissions?.isPreOrderAllowed)
                val promotionsHidden = ViewDataBinding.safeUnbox(permissions?.promotionsHidden)
                // INVISIBLE keeps the subtitle's space in the layout, whereas GONE would remove
                // it.
                subtitleVisibility = if (subtitleIsEmpty) View.INVISIBLE else View.VISIBLE
                // The layout also holds the novelty badge, which offers without a promotion show.
                promotionsVisibility = if (!promotionsHidden) View.VISIBLE else View.GONE
                // The old price shows only when promotions are visible and pre-ordering is
                // allowed.
                oldPriceVisibility = if (!promotionsHidden && orderAllowed) View.VISIBLE else View.GONE
            }

            // This is read on every pass and not only when offerChanged, because the cart chain
            // below depends on it.
            val unavailable = ViewDataBinding.safeUnbox(offer?.unavailable)
            if (offerChanged) {
                priceVisibility = if (unavailable) View.INVISIBLE else View.VISIBLE
            }

            // the shop is only observed while the offer is available
            var shopOrderingEnabled = false
            if (!unavailable) {
                val shopLiveData = holder?.shop
                updateLiveDataRegistration(0, shopLiveData)
                val shop = shopLiveData?.value
                shopOrderingEnabled = ViewDataBinding.safeUnbox(shop?.permissions?.isPreOrderAllowed)
            }
            // Both the shop and the offer must permit pre-ordering.
            val orderingEnabled = shopOrderingEnabled && ViewDataBinding.safeUnbox(offer?.permissions?.isPreOrderAllowed)

            // the rank is only observed while ordering is enabled; a missing rank allows ordering
            var rankAllowsOrdering = false
            if (orderingEnabled) {
                val rankLiveData = holder?.rank
                updateLiveDataRegistration(1, rankLiveData)
                val rank = rankLiveData?.value
                // A null rank gives true, while a rank whose permissions or flag are null gives
                // false.
                rankAllowsOrdering = ViewDataBinding.safeUnbox(rank?.permissions?.isPreOrderAllowed) || rank == null
            }

            // A null holder, configurator or template yields a null name that differs from
            // RETAIL's, so the cart then shows if the rank allowed it.
            val showCart = rankAllowsOrdering && holder?.configurator?.getTemplate()?.name != Template.RETAIL.name
            cartVisibility = if (showCart) View.VISIBLE else View.GONE
        }

        if (offerChanged) {
            // The tint setters need API 21, so below that the three colors computed above are not
            // applied.
            if (Build.VERSION.SDK_INT >= 21) {
                cartLayout.backgroundTintList = ColorStateList.valueOf(cartBackgroundColor)
                increaseButton.backgroundTintList = ColorStateList.valueOf(increaseBackgroundColor)
                increaseButton.imageTintList = ColorStateList.valueOf(increaseTintColor)
            }
            // The offer's pre-order flag controls whether both buttons react to taps, and the
            // decrease button appears only while the quantity is positive.
            decreaseButton.isClickable = orderAllowed
            decreaseButton.isFocusable = orderAllowed
            decreaseButton.visibility = countVisibility
            increaseButton.isClickable = orderAllowed
            increaseButton.isFocusable = orderAllowed
            TextViewBindingAdapter.setText(subtitleTextView, offerSubtitle)
            subtitleTextView.visibility = subtitleVisibility
            promotionsLayout.visibility = promotionsVisibility
            AttrsOffer.setPromo(promotionTextView, offer, PromotionOverallType.UNDEFINED, true)
            AttrsOffer.setPromo(discountTextView, offer, PromotionOverallType.DISCOUNT, false)
            AttrsOffer.setPromo(cashBackTextView, offer, PromotionOverallType.CASH_BACK, false)
            oldPriceView.visibility = oldPriceVisibility
            TextViewBindingAdapter.setText(nameTextView, offerName)
            countTextView.visibility = countVisibility
            if (offer != null) {
                // Weighted offers show inCartAmount with two decimals when weightStep is exactly
                // 0.05f and with one decimal otherwise, for example 1.5 as "1.50" or "1.5", using
                // the default locale's separator. Other offers show inCartQuantity.
                val countText = if (offer.isWeighted == true) {
                    if (offer.weightStep == 0.05f) {
                        countTextView.context.getString(R.string.WEIGHT_UNITS, String.format("%.2f", offer.inCartAmount))
                    } else {
                        countTextView.context.getString(R.string.WEIGHT_UNITS, String.format("%.1f", offer.inCartAmount))
                    }
                } else {
                    offer.inCartQuantity.toString()
                }
                countTextView.text = countText
            }
            badgeTextView.visibility = badgeVisibility
            priceLayout.visibility = priceVisibility
            if (offer != null) {
                // The layout is vertical only when the offer has both a badge and a positive
                // quantity.
                priceLayout.orientation = if (!offer.hasBadge() || offer.quantity <= 0) {
                    LinearLayoutCompat.HORIZONTAL
                } else {
                    LinearLayoutCompat.VERTICAL
                }
            }
        }
        // This group runs on any bit, because shop, rank, holder and offer changes all feed
        // showCart.
        if (dirtyFlags and 0x1fL != 0L) {
            cartLayout.visibility = cartVisibility
        }
        // The old price tint depends on no variable, so it is set only on a full invalidation.
        if (dirtyFlags and 0x10L != 0L) {
            AttrsOffer.setTintedBackground(oldPriceView, getColorFromResource(oldPriceView, R.color.color_secondary_grey))
        }
    }

    /**
     * mapBindings uses sViewsWithIds to place views that are found only by id into slots 14 to 17.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.thumb_image_view, 14)
            sViewsWithIds.put(R.id.info_layout, 15)
            sViewsWithIds.put(R.id.buttons, 16)
            sViewsWithIds.put(R.id.actual_price, 17)
        }
    }
}
