/*
 * Exposes the item_offer_novelty layout, whose only referenced view is a ComposeView, through the
 * same inflate and bind entry points as the other item bindings. The overloads without a component
 * pass DataBindingUtil's default component to the deprecated ones, which hand
 * R.layout.item_offer_novelty to ViewDataBinding. The class declares no bindable variables and
 * passes zero observable fields to the base constructor.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.uployal.brokenbro.R;

public abstract class ItemOfferNoveltyBinding extends ViewDataBinding {
    /**
     * Final and assigned once by the constructor; nothing in this binding writes to it, so any
     * Compose content is set through this field by its users.
     */
    public final ComposeView composeView;

    protected ItemOfferNoveltyBinding(DataBindingComponent _bindingComponent, View _root, ComposeView composeView) {
        // Zero observable local fields, since the binding holds no variables to watch.
        super(_bindingComponent, _root, 0);
        this.composeView = composeView;
    }

    /**
     * Public here so that the module's DataBinderMapperImpl can tag the root once it built the binding.
     */
    @Override
    public void setRootTag(View root) {
        super.setRootTag(root);
    }

    @NonNull
    public static ItemOfferNoveltyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component along and keeps root and attachToRoot as
        // given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static ItemOfferNoveltyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the tree is added to root; with false, root only supplies layout
        // parameters for the inflated root.
        return ViewDataBinding.<ItemOfferNoveltyBinding>inflateInternal(inflater, R.layout.item_offer_novelty, root, attachToRoot, component);
    }

    @NonNull
    public static ItemOfferNoveltyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemOfferNoveltyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the inflated root detached from any
        // container.
        return ViewDataBinding.<ItemOfferNoveltyBinding>inflateInternal(inflater, R.layout.item_offer_novelty, null, false, component);
    }

    public static ItemOfferNoveltyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOfferNoveltyBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for the view under the item_offer_novelty layout id and casts the
        // result.
        return (ItemOfferNoveltyBinding) bind(component, view, R.layout.item_offer_novelty);
    }
}
