/*
 * Entry points for the list append item layout, which holds one progress bar. Inflate overloads
 * reach inflateInternal with the item_append id, and bind overloads reach the base bind lookup,
 * using the default component when none is given. A subclass supplies the progress bar through the
 * constructor and keeps the dirty state.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.uployal.brokenbro.R;

public abstract class ItemAppendBinding extends ViewDataBinding {
    /**
     * Set once by the constructor and fixed for the life of the binding.
     */
    public final ProgressBar progressBar;

    protected ItemAppendBinding(DataBindingComponent _bindingComponent, View _root, ProgressBar progressBar) {
        // Zero observable slots, so nothing in this layout is watched for changes.
        super(_bindingComponent, _root, 0);
        this.progressBar = progressBar;
    }

    /**
     * Public here so that the module's DataBinderMapperImpl can tag the root once it built the binding.
     */
    @Override
    public void setRootTag(View root) {
        super.setRootTag(root);
    }

    @NonNull
    public static ItemAppendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and forwards.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static ItemAppendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the item and its binding together. When used inside a list, false for
        // attachToRoot lets the parent give layout parameters without adding the view.
        return ViewDataBinding.<ItemAppendBinding>inflateInternal(inflater, R.layout.item_append, root, attachToRoot, component);
    }

    @NonNull
    public static ItemAppendBinding inflate(@NonNull LayoutInflater inflater) {
        // Default component, then the overload with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemAppendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The tree is inflated with no parent and not attached anywhere.
        return ViewDataBinding.<ItemAppendBinding>inflateInternal(inflater, R.layout.item_append, null, false, component);
    }

    public static ItemAppendBinding bind(@NonNull View view) {
        // Default component for a view that is already inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAppendBinding bind(@NonNull View view, @Nullable Object component) {
        // Finds this layout's binding on the view and narrows it to this class.
        return (ItemAppendBinding) bind(component, view, R.layout.item_append);
    }
}
