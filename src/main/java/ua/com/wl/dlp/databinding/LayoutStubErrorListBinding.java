/*
 * Exposes the layout_stub_error_list layout through two public views, an image view and a text
 * view, and two nullable bindable variables, a PagingUiState and an Integer error code. Each
 * variable has a getter here and an abstract setter for subclasses. The inflate and bind overloads
 * without a component pass DataBindingUtil's default component to the deprecated ones, which use
 * R.layout.layout_stub_error_list.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textview.MaterialTextView;
import io.uployal.brokenbro.R;
import ua.com.wl.presentation.screens.PagingUiState;

public abstract class LayoutStubErrorListBinding extends ViewDataBinding {
    /**
     * Both views are final and assigned only in the constructor.
     */
    public final AppCompatImageView stubImageView;

    public final MaterialTextView stubTextView;

    @Bindable
    protected PagingUiState state;

    @Bindable
    protected Integer errorCode;

    protected LayoutStubErrorListBinding(DataBindingComponent _bindingComponent, View _root, AppCompatImageView stubImageView, MaterialTextView stubTextView) {
        // Zero observable local fields; both variables are plain stored fields rather than
        // observed objects.
        super(_bindingComponent, _root, 0);
        this.stubImageView = stubImageView;
        this.stubTextView = stubTextView;
    }

    /**
     * Abstract, so the concrete binding decides how a new state reaches the views.
     */
    public abstract void setState(PagingUiState state);

    @Nullable
    public PagingUiState getState() {
        return state;
    }

    /**
     * Abstract like setState; a null argument is allowed by the boxed type.
     */
    public abstract void setErrorCode(Integer errorCode);

    @Nullable
    public Integer getErrorCode() {
        return errorCode;
    }

    @NonNull
    public static LayoutStubErrorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static LayoutStubErrorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the tree joins root; otherwise root only supplies layout
        // parameters.
        return ViewDataBinding.<LayoutStubErrorListBinding>inflateInternal(inflater, R.layout.layout_stub_error_list, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutStubErrorListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutStubErrorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The result is detached, and the caller adds its root to a container.
        return ViewDataBinding.<LayoutStubErrorListBinding>inflateInternal(inflater, R.layout.layout_stub_error_list, null, false, component);
    }

    public static LayoutStubErrorListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutStubErrorListBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutStubErrorListBinding) bind(component, view, R.layout.layout_stub_error_list);
    }
}
