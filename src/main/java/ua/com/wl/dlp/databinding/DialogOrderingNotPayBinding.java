/*
 * Exposes the dialog_ordering_not_pay layout as a binding object that holds an animation view, a
 * primary text view and an order number string. Callers get an instance from an inflate overload,
 * which builds the view tree from the layout, or from bind, which wraps a view already inflated
 * from it. Both paths pass this layout id to ViewDataBinding. The concrete subclass supplies
 * setOrderNumber, and getOrderNumber returns the value that setter stored.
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
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import io.uployal.brokenbro.R;

public abstract class DialogOrderingNotPayBinding extends ViewDataBinding {
    public final LottieAnimationView animationView;

    public final MaterialTextView primaryTextView;

    @Bindable
    protected String mOrderNumber;

    protected DialogOrderingNotPayBinding(DataBindingComponent _bindingComponent, View _root, LottieAnimationView animationView, MaterialTextView primaryTextView) {
        // Zero local fields are reserved because the layout holds no observable object that the
        // binding must listen to. The order number is a plain String.
        super(_bindingComponent, _root, 0);
        this.animationView = animationView;
        this.primaryTextView = primaryTextView;
    }

    /**
     * The subclass stores the value in mOrderNumber, marks it dirty and schedules a rebind, so the
     * primary text picks up the new number.
     */
    public abstract void setOrderNumber(String orderNumber);

    @Nullable
    public String getOrderNumber() {
        return mOrderNumber;
    }

    /**
     * Public here so that the module's DataBinderMapperImpl can tag the root once it built the binding.
     */
    @Override
    public void setRootTag(View root) {
        super.setRootTag(root);
    }

    @NonNull
    public static DialogOrderingNotPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static DialogOrderingNotPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates dialog_ordering_not_pay through ViewDataBinding, which returns the binding
        // typed to this class.
        return ViewDataBinding.<DialogOrderingNotPayBinding>inflateInternal(inflater, R.layout.dialog_ordering_not_pay, root, attachToRoot, component);
    }

    @NonNull
    public static DialogOrderingNotPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogOrderingNotPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the inflated root is not attached, and any layout params it declares for
        // a parent are not applied. The caller must add the root itself.
        return ViewDataBinding.<DialogOrderingNotPayBinding>inflateInternal(inflater, R.layout.dialog_ordering_not_pay, null, false, component);
    }

    public static DialogOrderingNotPayBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogOrderingNotPayBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the general result of the base bind, which is keyed by this layout id.
        return (DialogOrderingNotPayBinding) bind(component, view, R.layout.dialog_ordering_not_pay);
    }
}
