/*
 * Binding state for the promotions onboarding layout, which declares no variables and observes no
 * fields. A long bit mask, read and written under the instance lock, records whether a rebind is
 * pending: invalidateAll sets it, hasPendingBindings tests it, and executeBindings clears it.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import io.uployal.brokenbro.R;

public class FragmentPromotionsOnboardingBindingImpl extends FragmentPromotionsOnboardingBinding {
    /**
     * Views found by id only, with their binding indexes.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // The three ids get slots 1 to 3, leaving slot 0 for the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.image_view, 1);
        viewsWithIds.put(R.id.animation_view, 2);
        viewsWithIds.put(R.id.text_view, 3);
    }

    /**
     * All bits are set at start, so a pass counts as pending until executeBindings first runs.
     */
    public long dirtyFlags = -1L;

    public FragmentPromotionsOnboardingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag used; any nonzero mask means a rebind is due.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // No variable id is accepted, so every call returns false.
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a flag raised during the pass survives for the
        // next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
