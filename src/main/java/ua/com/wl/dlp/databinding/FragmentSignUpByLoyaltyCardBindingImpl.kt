/*
 * Shows the loyalty-card sign-up screen from a SignUpByLoyaltyCardFragmentVM. Its visibility state
 * picks the sign-up card or the server-error layout, its barcode state picks one of three barcode
 * panels, and its card input fills the number text. setVariable and onFieldChange map each
 * registration slot to a dirty bit: visibility 1, input 2, view model 4, barcode 8, and 16 for a
 * full refresh. executeBindings then refreshes only the sections whose mask holds a set bit. Every
 * section's mask includes bit 4, so a new view model re-registers all three sources and refreshes
 * every view.
 */
package ua.com.wl.dlp.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.listeners.ActionClickListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import ua.com.wl.presentation.screens.auth.sign_up_by_loyalty_card.SignUpByLoyaltyCardFragmentVM
import ua.com.wl.presentation.screens.auth.sign_up_by_loyalty_card.SignUpByLoyaltyCardUiState
import ua.com.wl.presentation.screens.auth.sign_up_by_loyalty_card.SignUpByLoyaltyCardVisibilityUiState

open class FragmentSignUpByLoyaltyCardBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, os: Array<Any?>) : FragmentSignUpByLoyaltyCardBinding(bindingComponent, root, os[5] as LinearLayoutCompat?, os[4] as MaterialTextView?, os[7] as AppCompatImageView?, os[15] as MaterialButton?, os[17] as MaterialTextView?, os[11] as MaterialTextView?, os[16] as MaterialButton?, os[14] as MaterialTextView?, os[10] as MaterialButton?) {
    /**
     * Starts as all ones until the init block's invalidateAll sets it to 16.
     */
    @JvmField
    var dirtyFlags: Long = -1L

    @JvmField
    val signUpCard: MaterialCardView = os[1] as MaterialCardView

    @JvmField
    val scanBarcodeLayout: LinearLayoutCompat = os[2] as LinearLayoutCompat

    @JvmField
    val barcodeLayout: ConstraintLayout = os[3] as ConstraintLayout

    @JvmField
    val serverErrorLayout: ConstraintLayout = os[6] as ConstraintLayout

    /**
     * Nineteen slots and no included layouts. Slots 8 to 18 are matched by the ids in the
     * companion object.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View): this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds))

    /**
     * Marks views in use and schedules the first full bind through invalidateAll.
     */
    init {
        os[12] as AppCompatImageView?
        os[18] as AppCompatImageView?
        os[8] as AppCompatImageView?
        os[9] as MaterialTextView?
        os[13] as MaterialTextView?
        barcodeNotFoundLayout.tag = null
        cardNumberText.tag = null
        actionImage.tag = null
        (os[0] as FrameLayout).tag = null
        signUpCard.tag = null
        scanBarcodeLayout.tag = null
        barcodeLayout.tag = null
        serverErrorLayout.tag = null
        setRootTag(root)
        this.invalidateAll()
    }

    /**
     * With no included bindings, pending work is just a non-zero dirty mask.
     */
    final override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces any pending bits with 16, which every section of executeBindings accepts.
     */
    final override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 16
        }
        this.requestRebind()
    }

    /**
     * Slot 0 (visibility state) maps to bit 1, slot 1 (card input) to 2, slot 2 (view model) to 4
     * and slot 3 (barcode state) to 8. Only fieldId 0 marks anything, and true requests a rebind.
     */
    final override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        var status = false
        when (localFieldId) {
            0 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 1
                    }
                    status = true
                }
            }
            1 -> {
                `object` as MutableLiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 2
                    }
                    status = true
                }
            }
            2 -> {
                `object` as SignUpByLoyaltyCardFragmentVM?
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 4
                    }
                    status = true
                }
            }
            3 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 8
                    }
                    status = true
                }
            }
        }
        return status
    }

    /**
     * Only id 11 is accepted, and any other returns false. Registering under slot 2 routes the
     * view model's own notifications to bit 4.
     */
    final override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (11 == variableId) {
            updateRegistration(2, variable as SignUpByLoyaltyCardFragmentVM?)
            viewModel = variable
            synchronized(this) {
                dirtyFlags = dirtyFlags or 4
            }
            this.notifyPropertyChanged(11)
            this.requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * The flags are copied and cleared under the lock, so a change arriving mid-pass sets bits for
     * the next pass.
     */
    final override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val viewModel = this.viewModel
        var state: SignUpByLoyaltyCardVisibilityUiState? = null
        var barcodeState: SignUpByLoyaltyCardUiState? = null
        var cardNumber: String? = null

        // Each source is read and registered again only when its own bit, the view model or a full
        // refresh is dirty. Mask 21 is for visibility, 22 for input and 28 for barcode. A missing
        // view model leaves the values null.
        if (dirtyFlags and 31 != 0L) {
            if (dirtyFlags and 21 != 0L) {
                val mainCardVisibilityUiState: LiveData<*>? = viewModel?.visibilityState
                updateLiveDataRegistration(0, mainCardVisibilityUiState)

                if (mainCardVisibilityUiState != null) {
                    state = mainCardVisibilityUiState.value as SignUpByLoyaltyCardVisibilityUiState?
                }
            }

            if (dirtyFlags and 22 != 0L) {
                val loyaltyCardInputState: LiveData<*>? = viewModel?.loyaltyCardInput
                updateLiveDataRegistration(1, loyaltyCardInputState)

                if (loyaltyCardInputState != null) {
                    cardNumber = loyaltyCardInputState.value as String?
                }
            }

            if (dirtyFlags and 28 != 0L) {
                val barcodeUiState: LiveData<*>? = viewModel?.barcodeUiState
                updateLiveDataRegistration(3, barcodeUiState)

                if (barcodeUiState != null) {
                    barcodeState = barcodeUiState.value as SignUpByLoyaltyCardUiState?
                }
            }
        }

        if (dirtyFlags and 28 != 0L) {
            // At most one panel is visible, the one whose class the barcode state matches. A null
            // state hides all three.
            barcodeNotFoundLayout.visibility = if (barcodeState is SignUpByLoyaltyCardUiState.BarcodeNotFoundLayout) 0 else 8
            scanBarcodeLayout.visibility = if (barcodeState is SignUpByLoyaltyCardUiState.ScanBarcodeLayout) 0 else 8
            barcodeLayout.visibility = if (barcodeState is SignUpByLoyaltyCardUiState.BarcodeLayout) 0 else 8
        }

        if (dirtyFlags and 22 != 0L) {
            // The number text follows the input LiveData's value, null when there is no view
            // model.
            TextViewBindingAdapter.setText(cardNumberText, cardNumber)
        }

        if (dirtyFlags and 20 != 0L) {
            // Mask 20 is view model or full refresh, so the listener is rebuilt with the current
            // view model, even a null one.
            actionImage.setOnClickListener(ActionClickListener(viewModel, 4))
        }

        if (dirtyFlags and 21 != 0L) {
            // Each layout shows only for its own visibility subtype. Any other subtype or null
            // hides both.
            signUpCard.visibility = if (state is SignUpByLoyaltyCardVisibilityUiState.ShowSignUpByLoyaltyCard) 0 else 8
            serverErrorLayout.visibility = if (state is SignUpByLoyaltyCardVisibilityUiState.ShowSignUpByLoyaltyCardServerError) 0 else 8
        }
    }

    companion object {
        /**
         * Slots 0 to 7 have no entry here. The ids listed fill slots 8 to 18.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(io.uployal.brokenbro.R.id.loyalty_card_image, 8)
            sViewsWithIds.put(io.uployal.brokenbro.R.id.sign_up_by_loyalty_card_title, 9)
            sViewsWithIds.put(io.uployal.brokenbro.R.id.scan_card_button, 10)
            sViewsWithIds.put(io.uployal.brokenbro.R.id.create_new_card_and_continue_button, 11)
            sViewsWithIds.put(io.uployal.brokenbro.R.id.image, 12)
            sViewsWithIds.put(io.uployal.brokenbro.R.id.your_card_number_title, 13)
            sViewsWithIds.put(io.uployal.brokenbro.R.id.scan_barcode_again_button, 14)
            sViewsWithIds.put(io.uployal.brokenbro.R.id.continue_button, 15)
            sViewsWithIds.put(io.uployal.brokenbro.R.id.scan_again_button, 16)
            sViewsWithIds.put(io.uployal.brokenbro.R.id.create_new_card, 17)
            sViewsWithIds.put(io.uployal.brokenbro.R.id.image_server_error, 18)
        }
    }
}
