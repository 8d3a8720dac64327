/*
 * Exposes the layout_stub_empty_search layout with one nullable Integer variable, mVisibility,
 * read through getVisibility and written through an abstract setVisibility. No views are exposed
 * as fields. The component-less inflate and bind overloads pass DataBindingUtil's default
 * component to the deprecated ones, which use R.layout.layout_stub_empty_search.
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

public abstract class LayoutStubEmptySearchBinding extends ViewDataBinding {
    @Bindable
    protected Integer mVisibility;

    protected LayoutStubEmptySearchBinding(DataBindingComponent _bindingComponent, View _root) {
        // Zero observable local fields; the visibility value is stored as a plain field.
        super(_bindingComponent, _root, 0);
    }

    /**
     * Abstract; the concrete binding stores the value and schedules the rebind that applies it.
     */
    public abstract void setVisibility(Integer visibility);

    @Nullable
    public Integer getVisibility() {
        // Returns only the stored value, which can still be null after inflation.
        return mVisibility;
    }

    @NonNull
    public static LayoutStubEmptySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static LayoutStubEmptySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutStubEmptySearchBinding>inflateInternal(inflater, R.layout.layout_stub_empty_search, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutStubEmptySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutStubEmptySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent, so the caller attaches the returned root.
        return ViewDataBinding.<LayoutStubEmptySearchBinding>inflateInternal(inflater, R.layout.layout_stub_empty_search, null, false, component);
    }

    public static LayoutStubEmptySearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutStubEmptySearchBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks the binding up under the layout_stub_empty_search id and casts it.
        return (LayoutStubEmptySearchBinding) bind(component, view, R.layout.layout_stub_empty_search);
    }
}
