/*
 * Tracks only a full-invalidation bit for the dialog progress layout. With no variables or bound
 * expressions, executeBindings just clears the bits and changes no view.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class MaterialDialogProgressLayoutBindingImpl extends MaterialDialogProgressLayoutBinding {
    /**
     * -1 keeps hasPendingBindings true until the first pass clears it.
     */
    public long dirtyFlags = -1L;

    public MaterialDialogProgressLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit in use.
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
        // No variable exists, so every id is reported as not set.
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the bits is the pass's only effect, after which hasPendingBindings returns
            // false.
            this.dirtyFlags = 0;
        }
    }
}
