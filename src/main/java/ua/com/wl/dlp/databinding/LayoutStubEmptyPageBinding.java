/*
 * Exposes the layout_stub_empty_page layout with one public view, its ConstraintLayout root, and
 * no variables. inflate builds the tree from R.layout.layout_stub_empty_page, and bind wraps a
 * tree built earlier. The forms without a component pass DataBindingUtil's default component
 * through to the deprecated forms.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.uployal.brokenbro.R;

public abstract class LayoutStubEmptyPageBinding extends ViewDataBinding {
    /**
     * Final and assigned once, giving callers typed access to the ConstraintLayout without a
     * lookup.
     */
    public final ConstraintLayout rootLayout;

    protected LayoutStubEmptyPageBinding(DataBindingComponent _bindingComponent, View _root, ConstraintLayout rootLayout) {
        // Zero observable local fields, as this binding holds no variables.
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static LayoutStubEmptyPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static LayoutStubEmptyPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates through DataBindingUtil, which uses the layout id to map the
        // new tree to this binding type.
        return ViewDataBinding.<LayoutStubEmptyPageBinding>inflateInternal(inflater, R.layout.layout_stub_empty_page, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutStubEmptyPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutStubEmptyPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent the returned root is detached, and its XML layout parameters are not
        // resolved against any container.
        return ViewDataBinding.<LayoutStubEmptyPageBinding>inflateInternal(inflater, R.layout.layout_stub_empty_page, null, false, component);
    }

    public static LayoutStubEmptyPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutStubEmptyPageBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks the binding up under the layout_stub_empty_page id and casts the result.
        return (LayoutStubEmptyPageBinding) bind(component, view, R.layout.layout_stub_empty_page);
    }
}
