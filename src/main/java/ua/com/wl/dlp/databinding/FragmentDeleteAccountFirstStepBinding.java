/*
 * Exposes the fragment_delete_account_first_step layout as a binding with typed references to its
 * send-code button and toolbar, and no bindable variables. Callers get an instance from an inflate
 * overload, or from bind on a view that already exists. Every path ends in ViewDataBinding with
 * this layout id, and the concrete subclass hands the two views to the constructor.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import io.uployal.brokenbro.R;

public abstract class FragmentDeleteAccountFirstStepBinding extends ViewDataBinding {
    /**
     * Final and assigned once in the constructor, so the reference stays fixed for the life of the
     * binding.
     */
    public final MaterialButton sendCodeButton;

    public final Toolbar toolbar;

    protected FragmentDeleteAccountFirstStepBinding(DataBindingComponent _bindingComponent, View _root, MaterialButton sendCodeButton, Toolbar toolbar) {
        // Zero local fields, because the layout observes no objects.
        super(_bindingComponent, _root, 0);
        this.sendCodeButton = sendCodeButton;
        this.toolbar = toolbar;
    }

    /**
     * Public here so that the module's DataBinderMapperImpl can tag the root once it built the binding.
     */
    @Override
    public void setRootTag(View root) {
        super.setRootTag(root);
    }

    @NonNull
    public static FragmentDeleteAccountFirstStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, so only the parent and attachment are chosen.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static FragmentDeleteAccountFirstStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_delete_account_first_step and returns the binding typed to this class.
        return ViewDataBinding.<FragmentDeleteAccountFirstStepBinding>inflateInternal(inflater, R.layout.fragment_delete_account_first_step, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDeleteAccountFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDeleteAccountFirstStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the root unattached, and parent layout
        // params from the layout are not applied.
        return ViewDataBinding.<FragmentDeleteAccountFirstStepBinding>inflateInternal(inflater, R.layout.fragment_delete_account_first_step, null, false, component);
    }

    public static FragmentDeleteAccountFirstStepBinding bind(@NonNull View view) {
        // Wraps an already inflated view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDeleteAccountFirstStepBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the base bind result for this layout id to this type.
        return (FragmentDeleteAccountFirstStepBinding) bind(component, view, R.layout.fragment_delete_account_first_step);
    }
}
