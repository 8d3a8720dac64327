/*
 * Exposes the layout_stub_search_offers layout with its root as a public ConstraintLayout field
 * and one nullable Integer variable, mVisibility, which has a getter here and an abstract setter.
 * inflate builds the tree from R.layout.layout_stub_search_offers, and bind wraps an existing one.
 * The overloads without a component supply DataBindingUtil's default component and forward to the
 * deprecated forms.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.uployal.brokenbro.R;

public abstract class LayoutStubSearchOffersBinding extends ViewDataBinding {
    /**
     * Final and set in the constructor, so it keeps pointing at the same inflated
     * ConstraintLayout.
     */
    public final ConstraintLayout rootLayout;

    @Bindable
    protected Integer mVisibility;

    protected LayoutStubSearchOffersBinding(DataBindingComponent _bindingComponent, View _root, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, 0);
        // Zero observable local fields; the visibility value is a plain stored Integer.
        this.rootLayout = rootLayout;
    }

    /**
     * Abstract, so the concrete binding decides how a new value is stored and applied.
     */
    public abstract void setVisibility(Integer visibility);

    @Nullable
    public Integer getVisibility() {
        return mVisibility;
    }

    @NonNull
    public static LayoutStubSearchOffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static LayoutStubSearchOffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates through DataBindingUtil with this layout id and returns the binding typed as
        // this class.
        return ViewDataBinding.<LayoutStubSearchOffersBinding>inflateInternal(inflater, R.layout.layout_stub_search_offers, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutStubSearchOffersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutStubSearchOffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent, so the returned root is detached and its XML layout parameters are not
        // resolved against a container.
        return ViewDataBinding.<LayoutStubSearchOffersBinding>inflateInternal(inflater, R.layout.layout_stub_search_offers, null, false, component);
    }

    public static LayoutStubSearchOffersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutStubSearchOffersBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks the binding up under the layout_stub_search_offers id and casts it.
        return (LayoutStubSearchOffersBinding) bind(component, view, R.layout.layout_stub_search_offers);
    }
}
