/*
 * Binds the main screen layout to a MainActivityVM: the cart LiveData sets the title text through
 * setCart, and the profile's barcode format or the holiday season picks the floating button's
 * icon. Each change source sets a bit in mDirtyFlags: 0x1 for the cart LiveData, 0x2 for the
 * profile LiveData, 0x4 for the view model and 0x8 for a full invalidation. onFieldChange and
 * setVariable set these bits and ask for a rebind, and executeBindings later reads and clears
 * them. The observation slots are registered again on each pass, so a replaced view model or
 * LiveData is followed from then on. Every read and write of the flags is synchronized on this
 * instance.
 */
package ua.com.wl.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.LiveData
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView
import io.uployal.brokenbro.R
import ua.com.wl.core.extensions.android.getDrawableCompat
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.CartStatus
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.presentation.screens.main.MainActivityVM
import ua.com.wl.presentation.views.binding.setCart
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.isHolidaySeason

class ActivityMainBindingImpl(bindingComponent: DataBindingComponent?, root: View, floatingButton: FloatingActionButton?, cardView: MaterialCardView?, titleView: MaterialTextView?, coordinatorLayout: CoordinatorLayout?, navigationView: CurvedBottomNavigationView?) : ActivityMainBinding(bindingComponent, root, floatingButton, cardView, titleView, coordinatorLayout, navigationView) {
    /**
     * Pending-change bitmask that executeBindings reads and resets; zero means nothing is waiting.
     */
    private var mDirtyFlags: Long = 0

    // field id 0 is BR._all
    private fun onChangeMainActivityVMChain(mainActivityVMChain: LiveData<CartStatus?>?, fieldId: Int): Boolean {
        // Only field id 0, meaning the whole value changed, marks the cart dirty. Any other id
        // returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeMainActivityVMProfileLiveData(mainActivityVMProfileLiveData: LiveData<BusinessInfoPrefs?>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeMainActivityVM(mainActivityVM: MainActivityVM?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    protected override fun executeBindings() {
        var mainActivityVMChain: LiveData<CartStatus>? = null
        var mainActivityVMProfileLiveData: LiveData<BusinessInfoPrefs>? = null
        var mainActivityVMConfigurator: Configurator? = null
        var mainActivityVMProfileLiveDataBarcodeFormat: String? = null
        var mainActivityVMProfileLiveDataValue: BusinessInfoPrefs? = null
        var floatingButtonColorsCard: Int = 0
        var mainActivityVMChainDataSum: Float = 0.toFloat()
        var mainActivityVMCurrencyFormatter: CurrencyFormatter? = null
        // The flags are copied and cleared in one locked step. A change that arrives while binding
        // runs sets a fresh bit and gets its own pass instead of being lost.
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val mainActivityVMLocal: MainActivityVM? = mMainActivityVM
        if (dirtyFlags and 0xfL != 0L) {


            // 0xd is 0x1, 0x4 and 0x8 together, so the cart part runs when the cart data, the view
            // model or everything changed.
            if (dirtyFlags and 0xdL != 0L) {

                if (mainActivityVMLocal != null) {
                    // read mainActivityVM.chain
                    mainActivityVMChain = mainActivityVMLocal.chain
                    // read mainActivityVM.currencyFormatter
                    mainActivityVMCurrencyFormatter = mainActivityVMLocal.currencyFormatter
                }
                // Points observation slot 0 at the current chain, so later emissions come back
                // through onFieldChange as local id 0.
                updateLiveDataRegistration(0, mainActivityVMChain)


                if (mainActivityVMChain != null) {
                    // read mainActivityVM.chain.getValue()
                    val mainActivityVMChainValue: CartStatus? = mainActivityVMChain.value
                    // When there is no cart value yet, the count and sum keep 0 and 0f.
                    if (mainActivityVMChainValue != null) {
                        // read mainActivityVM.chain.getValue().itemsCount
                        floatingButtonColorsCard = mainActivityVMChainValue.itemsCount
                        // read mainActivityVM.chain.getValue().totalPrice
                        mainActivityVMChainDataSum = mainActivityVMChainValue.totalPrice
                    }
                }
            }
            // 0xe is 0x2, 0x4 and 0x8 together, so the icon part runs when the profile, the view
            // model or everything changed.
            if (dirtyFlags and 0xeL != 0L) {

                if (mainActivityVMLocal != null) {
                    // read mainActivityVM.configurator
                    mainActivityVMConfigurator = mainActivityVMLocal.configurator
                    // read mainActivityVM.profileLiveData
                    mainActivityVMProfileLiveData = mainActivityVMLocal.profileLiveData
                }
                // Slot 1 follows profileLiveData the same way that slot 0 follows the cart.
                updateLiveDataRegistration(1, mainActivityVMProfileLiveData)


                if (mainActivityVMProfileLiveData != null) {
                    // read mainActivityVM.profileLiveData.getValue()
                    mainActivityVMProfileLiveDataValue = mainActivityVMProfileLiveData.value
                    if (mainActivityVMProfileLiveDataValue != null) {
                        // read mainActivityVM.profileLiveData.getValue().getBarcodeFormat()
                        mainActivityVMProfileLiveDataBarcodeFormat = mainActivityVMProfileLiveDataValue.barcodeFormat
                    }
                }
            }
        }
        if (dirtyFlags and 0xeL != 0L) {

            val configurator: Configurator? = mainActivityVMConfigurator
            // the holiday icon takes precedence over the barcode format icon
            val floatingButtonDrawableRes: Int = if (isHolidaySeason()) R.drawable.ic_nav_card_new_year else when (configurator?.getBarcodeFormat(mainActivityVMProfileLiveDataBarcodeFormat)) {
                Configurator.BarcodeFormat.QR -> 2131231033
                else -> 2131231031
            }
            // The drawable is resolved through the button's own context.
            val floatingButtonDrawable = floatingButton.context.getDrawableCompat(floatingButtonDrawableRes)
            floatingButton.setImageDrawable(floatingButtonDrawable)
        }
        if (dirtyFlags and 0xdL != 0L) {
            // The title is updated only when a currency formatter exists. With no cart value it is
            // passed a sum of 0f and a count of 0.
            if (mainActivityVMCurrencyFormatter != null) titleView.setCart(mainActivityVMChainDataSum, floatingButtonColorsCard, mainActivityVMCurrencyFormatter)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This replaces all the bits rather than adding to them. Because 0x8 is in both 0xd
            // and 0xe, the next pass refreshes the icon and the title.
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    @Suppress("UNCHECKED_CAST")
    protected override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        // The local ids match the slots used in executeBindings and setVariable: 0 is the cart, 1
        // is the profile and 2 is the view model. Unknown ids return false.
        when (localFieldId) {
            0 -> return onChangeMainActivityVMChain(observable as LiveData<CartStatus?>?, fieldId)
            1 -> return onChangeMainActivityVMProfileLiveData(observable as LiveData<BusinessInfoPrefs?>?, fieldId)
            2 -> return onChangeMainActivityVM(observable as MainActivityVM?, fieldId)
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // 11 is the id of the mainActivityVM variable
        if (11 == variableId) {
            val mainActivityVM = variable as MainActivityVM?
            updateRegistration(2, mainActivityVM)
            this.mMainActivityVM = mainActivityVM
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            notifyPropertyChanged(11)
            requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    companion object {
        /**
         * Maps the layout's view ids to fixed indexes for the views that take no binding
         * expressions.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.frameLayout3, 3)
            sViewsWithIds.put(R.id.main_host_fragment, 4)
            sViewsWithIds.put(R.id.cart_layout, 5)
            sViewsWithIds.put(R.id.appCompatImageView, 6)
            sViewsWithIds.put(R.id.navigation_coordinator, 7)
            sViewsWithIds.put(R.id.navigation_view, 8)
        }
    }
}
