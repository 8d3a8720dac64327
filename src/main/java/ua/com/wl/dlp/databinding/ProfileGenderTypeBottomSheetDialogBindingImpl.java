/*
 * Data binding for a bottom sheet holding a number picker and a continue button, with no bound
 * variables. Its only state is mDirtyFlags: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it. This class keeps all three steps under a lock on the instance.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import io.uployal.brokenbro.R;

public class ProfileGenderTypeBottomSheetDialogBindingImpl extends ProfileGenderTypeBottomSheetDialogBinding {

    /**
     * Maps three view ids from the layout to the indexes 1, 2 and 3, filled once when the class
     * loads.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tip_number_of_persons, 1);
        sViewsWithIds.put(R.id.picker, 2);
        sViewsWithIds.put(R.id.continue_button, 3);
    }

    public ProfileGenderTypeBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root,
            MaterialButton continueButton, NumberPicker picker) {
        super(bindingComponent, root, continueButton, picker);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this class uses, so any invalidation marks the whole
                // binding as pending.
                mDirtyFlags = 0x1L;
        }
        // The rebind is requested after the lock is released, so a rebind that runs at once finds
        // the flag already set.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending; after invalidateAll this returns true until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // The variable id and value are not used, and the result is true for any input.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock makes hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }

    // Nonzero while a rebind is pending.
    public long mDirtyFlags;
}
