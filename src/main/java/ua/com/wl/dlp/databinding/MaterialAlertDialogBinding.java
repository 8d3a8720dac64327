/*
 * Holds the view fields, the bindable title and message, and the inflate and bind factories for
 * the alert dialog layout. A generated subclass supplies the setters and pushes the values into
 * the text views. Each overload without a component passes DataBindingUtil's default one. Every
 * path ends in inflateInternal or bind with R.layout.material_alert_dialog, which returns the
 * binding registered for that layout, cast to this type.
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
import com.google.android.material.textview.MaterialTextView;
import io.uployal.brokenbro.R;

public abstract class MaterialAlertDialogBinding extends ViewDataBinding {
    /**
     * The three text views are set once in the constructor and never reassigned. The subclass
     * writes into topTextView and middleTextView and only hides bottomTextView.
     */
    public final MaterialTextView bottomTextView;

    public final MaterialTextView middleTextView;

    public final MaterialTextView topTextView;

    /**
     * Read by getDialogTitle. Only the subclass setter writes it, and that setter also marks the
     * change for rebinding.
     */
    @Bindable
    protected String mDialogTitle;

    @Bindable
    protected String mDialogMessage;

    protected MaterialAlertDialogBinding(DataBindingComponent _bindingComponent, View _root, MaterialTextView bottomTextView, MaterialTextView middleTextView, MaterialTextView topTextView) {
        // Zero local fields means there are no observable objects for this binding to watch.
        super(_bindingComponent, _root, 0);
        this.bottomTextView = bottomTextView;
        this.middleTextView = middleTextView;
        this.topTextView = topTextView;
    }

    /**
     * Implementations store the value, flag it dirty and schedule a rebind, so the text view
     * changes only when the bindings run.
     */
    public abstract void setDialogTitle(String dialogTitle);

    @Nullable
    public String getDialogTitle() {
        return mDialogTitle;
    }

    public abstract void setDialogMessage(String dialogMessage);

    @Nullable
    public String getDialogMessage() {
        return mDialogMessage;
    }

    /**
     * Public here so that the module's DataBinderMapperImpl can tag the root once it built the binding.
     */
    @Override
    public void setRootTag(View root) {
        super.setRootTag(root);
    }

    @NonNull
    public static MaterialAlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a parent and attachToRoot false, the root takes the parent's layout params but is
        // not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static MaterialAlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding, typed by the explicit type
        // argument.
        return ViewDataBinding.<MaterialAlertDialogBinding>inflateInternal(inflater, R.layout.material_alert_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static MaterialAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MaterialAlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root view gets no parent layout
        // params.
        return ViewDataBinding.<MaterialAlertDialogBinding>inflateInternal(inflater, R.layout.material_alert_dialog, null, false, component);
    }

    public static MaterialAlertDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MaterialAlertDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from this layout, and the result is cast to this type.
        return (MaterialAlertDialogBinding) bind(component, view, R.layout.material_alert_dialog);
    }
}
