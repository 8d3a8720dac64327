/*
 * Binds the layout_stub_empty_promotions layout while exposing no views and no variables, so
 * callers use it to inflate the layout or adopt an already inflated view. The overloads without a
 * component argument supply DataBindingUtil's default component and forward to the deprecated
 * ones. Those reach ViewDataBinding with R.layout.layout_stub_empty_promotions.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.uployal.brokenbro.R;

public abstract class LayoutStubEmptyPromotionsBinding extends ViewDataBinding {
    protected LayoutStubEmptyPromotionsBinding(DataBindingComponent _bindingComponent, View _root) {
        // Passes zero as the number of observable local fields the base class should track.
        super(_bindingComponent, _root, 0);
    }

    @NonNull
    public static LayoutStubEmptyPromotionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps root and attachToRoot as given and adds only the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static LayoutStubEmptyPromotionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation and mapping happen in one call; the generic parameter types the returned
        // binding as this class.
        return ViewDataBinding.<LayoutStubEmptyPromotionsBinding>inflateInternal(inflater, R.layout.layout_stub_empty_promotions, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutStubEmptyPromotionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutStubEmptyPromotionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as calling the three-argument form with a null parent, false and this component.
        return ViewDataBinding.<LayoutStubEmptyPromotionsBinding>inflateInternal(inflater, R.layout.layout_stub_empty_promotions, null, false, component);
    }

    public static LayoutStubEmptyPromotionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutStubEmptyPromotionsBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for the view under the layout_stub_empty_promotions id and casts
        // it.
        return (LayoutStubEmptyPromotionsBinding) bind(component, view, R.layout.layout_stub_empty_promotions);
    }
}
