/*
 * Implements the QR code dialog binding. The constructor maps the single root ConstraintLayout,
 * tags the root and calls invalidateAll. setViewModel, called directly or through setVariable with
 * id 11, registers the model in local slot 0, stores it and marks bit 0x1 dirty. A whole-object
 * change that the model reports sets the same bit through onFieldChange. executeBindings only
 * takes and clears the flags under the lock, so no view in this layout is written from the model.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import ua.com.wl.presentation.screens.referral.invite.InviteFragmentVM;

public class DialogShowQrCodeBindingImpl extends DialogShowQrCodeBinding {
    @NonNull
    private final ConstraintLayout mboundView0;

    public long dirtyFlags = -1L;

    public DialogShowQrCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills a one-slot array. It is given no include
        // layouts and no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private DialogShowQrCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find this view; setRootTag then records
        // this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the invalidate bit and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 11 is accepted and other ids return false. A value that is not an
        // InviteFragmentVM makes the cast throw.
        if (11 == variableId) {
            setViewModel((InviteFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable InviteFragmentVM viewModel) {
        // Registering before storing ties slot 0 to the new model and drops the listener on the
        // previous one. Later changes then arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // field id 0 is BR._all
                if (fieldId == 0) {
                    // Only a whole-object change marks the binding dirty, and it returns true so
                    // that a rebind follows. A change to a single property id returns false.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are cleared but never read, since nothing in the layout is bound to the
            // view model.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
