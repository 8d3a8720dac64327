/*
 * Supplies the concrete bindings for the not-paid order dialog. Setting the order number, either
 * directly or through setVariable with id 6, stores the value, sets bit 0x1 in dirtyFlags and
 * schedules a rebind. executeBindings later formats the PRE_ORDER_NOT_PAID_NUMBER string with that
 * number into the primary text view. Bit 0x2 is the bit invalidateAll sets, and the two bits
 * together form the 0x3 mask that decides whether the text is rewritten. Every read and write of
 * the flags happens under the instance lock, so a setter and a rebind on different threads see a
 * consistent set of bits.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import io.uployal.brokenbro.R;

public class DialogOrderingNotPayBindingImpl extends DialogOrderingNotPayBinding {
    /**
     * Views found by id only, with their binding indexes.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.image_view, 3);
        viewsWithIds.put(R.id.footer_text_view, 4);
    }

    /**
     * Starts at -1 with every bit set, so the first executeBindings sees the 0x3 mask as dirty and
     * fills the text even if no setter has run. The text then shows the format with an empty
     * number.
     */
    public long dirtyFlags = -1L;

    public DialogOrderingNotPayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, LottieAnimationView animationView, MaterialTextView primaryTextView) {
        super(bindingComponent, root, animationView, primaryTextView);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, so any pending order-number bit is replaced by the
            // invalidate bit. Both bits fall inside the 0x3 mask, so the text is still refreshed.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as a pending binding, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 6 is accepted; any other id returns false, telling the caller that this layout
        // has no such variable. The value is cast to String, so a non-String value for id 6 throws
        // ClassCastException.
        if (6 == variableId) {
            setOrderNumber((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOrderNumber(@Nullable String orderNumber) {
        this.mOrderNumber = orderNumber;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 6, the same id that setVariable routes here, before the
        // rebind is scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false: no observable object is registered, so no field change can dirty
        // this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means that a setter running during
            // binding sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String orderNumberLocal = mOrderNumber;
        // Example: after setOrderNumber on a bound dialog, dirtyFlags is 0x1, and 0x1 & 0x3 is
        // nonzero, so the text is formatted with the number. With flags at 0 the view is left
        // alone. A null number is passed to the format as an empty string.
        if ((dirtyFlags & 0x3L) != 0) {
            // @string/PRE_ORDER_NOT_PAID_NUMBER(orderNumber)
            TextViewBindingAdapter.setText(this.primaryTextView, this.primaryTextView.getResources().getString(R.string.PRE_ORDER_NOT_PAID_NUMBER, orderNumberLocal == null ? "" : orderNumberLocal));
        }
    }
}
