/*
 * Exposes the dialog_show_qr_code layout as a binding whose only state is an InviteFragmentVM view
 * model; unlike the order dialog it keeps no typed view fields. Instances come from the inflate
 * overloads, which build the view tree, or from bind over an existing view. Every path passes this
 * layout id to ViewDataBinding, and the subclass implements setViewModel.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.uployal.brokenbro.R;
import ua.com.wl.presentation.screens.referral.invite.InviteFragmentVM;

public abstract class DialogShowQrCodeBinding extends ViewDataBinding {
    /**
     * Written only by the subclass setter, and null until setViewModel runs.
     */
    @Bindable
    protected InviteFragmentVM mViewModel;

    protected DialogShowQrCodeBinding(DataBindingComponent _bindingComponent, View _root) {
        // One local field slot is reserved; the subclass uses it to observe the view model for
        // changes.
        super(_bindingComponent, _root, 1);
    }

    /**
     * The subclass registers the model for change callbacks, stores it and schedules a rebind.
     */
    public abstract void setViewModel(InviteFragmentVM viewModel);

    @Nullable
    public InviteFragmentVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static DialogShowQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static DialogShowQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates dialog_show_qr_code through ViewDataBinding, attaching to root only when
        // attachToRoot is true.
        return ViewDataBinding.<DialogShowQrCodeBinding>inflateInternal(inflater, R.layout.dialog_show_qr_code, root, attachToRoot, component);
    }

    @NonNull
    public static DialogShowQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogShowQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent the root is returned unattached, and the caller adds it.
        return ViewDataBinding.<DialogShowQrCodeBinding>inflateInternal(inflater, R.layout.dialog_show_qr_code, null, false, component);
    }

    public static DialogShowQrCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogShowQrCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the general binding that the base bind returns for this layout id.
        return (DialogShowQrCodeBinding) bind(component, view, R.layout.dialog_show_qr_code);
    }
}
