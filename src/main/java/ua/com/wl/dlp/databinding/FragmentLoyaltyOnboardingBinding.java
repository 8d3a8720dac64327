/*
 * Exposes the fragment_loyalty_onboarding layout as a binding with no typed view fields and no
 * variables. Instances come from the inflate overloads or from bind on an existing view, and each
 * path passes this layout id to ViewDataBinding. The number of local fields arrives as a
 * constructor argument instead of being fixed.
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

public abstract class FragmentLoyaltyOnboardingBinding extends ViewDataBinding {
    protected FragmentLoyaltyOnboardingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        // The count is handed to ViewDataBinding, which sizes its table of observed-object slots
        // from it.
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Public here so that the module's DataBinderMapperImpl can tag the root once it built the binding.
     */
    @Override
    public void setRootTag(View root) {
        super.setRootTag(root);
    }

    @NonNull
    public static FragmentLoyaltyOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static FragmentLoyaltyOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_loyalty_onboarding, attaching to root only when attachToRoot is true.
        return ViewDataBinding.<FragmentLoyaltyOnboardingBinding>inflateInternal(inflater, R.layout.fragment_loyalty_onboarding, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLoyaltyOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLoyaltyOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The root comes back unattached, and the caller adds it to a container.
        return ViewDataBinding.<FragmentLoyaltyOnboardingBinding>inflateInternal(inflater, R.layout.fragment_loyalty_onboarding, null, false, component);
    }

    public static FragmentLoyaltyOnboardingBinding bind(@NonNull View view) {
        // Wraps an already inflated view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLoyaltyOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the general result of the base bind for this layout id.
        return (FragmentLoyaltyOnboardingBinding) bind(component, view, R.layout.fragment_loyalty_onboarding);
    }
}
