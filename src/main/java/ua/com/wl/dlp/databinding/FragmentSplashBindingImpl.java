/*
 * Implements the splash binding around one variable, the view model. setVariable routes id 11 to
 * setViewModel, which registers the object for change events in slot 0, stores it, and raises
 * dirty bit 0x1. A change event for the whole object raises the same bit through onFieldChange.
 * invalidateAll raises 0x2, and executeBindings takes and clears the mask under the instance lock.
 */
package ua.com.wl.dlp.databinding;

import ua.com.wl.presentation.screens.auth.splash.SplashFragmentVM;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class FragmentSplashBindingImpl extends FragmentSplashBinding {
    /**
     * Bit 0x1 marks the view model and bit 0x2 marks a full invalidation. The start value of all
     * ones keeps a pass pending until the first run.
     */
    public long dirtyFlags = -1L;

    public FragmentSplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Raises only the full-invalidation bit and leaves the view model bit untouched. For
            // example, setViewModel followed by invalidateAll gives 0x3 before the pass.
            dirtyFlags = 0x2L;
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
        // Id 11 is the one setViewModel also announces in notifyPropertyChanged. Any other id
        // returns false and changes nothing.
        if (11 == variableId) {
            setViewModel((SplashFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SplashFragmentVM viewModel) {
        // Registers the new object in slot 0, so its later changes arrive in onFieldChange with
        // localFieldId 0. Passing null clears the registration.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells listeners to this binding that property 11 changed, then schedules a pass.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered. Changes to a single property, with a nonzero fieldId, return
        // false and leave the mask alone.
        switch (localFieldId) {
            case 0:
                // field id 0 is BR._all
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing in one locked step keeps a bit raised during the pass, such as 0x1
        // from setViewModel, for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
