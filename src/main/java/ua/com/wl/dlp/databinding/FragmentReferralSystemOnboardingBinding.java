/*
 * Entry points for the referral system onboarding layout. The inflate overloads go through
 * inflateInternal with fragment_referral_system_onboarding, and the bind overloads go through the
 * base bind lookup. Overloads without a component use the default one. The class adds no fields of
 * its own; its subclass holds the dirty state.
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

public abstract class FragmentReferralSystemOnboardingBinding extends ViewDataBinding {
    /**
     * How many observable slots the base class reserves is decided by the caller.
     */
    protected FragmentReferralSystemOnboardingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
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
    public static FragmentReferralSystemOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static FragmentReferralSystemOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false the parent lends only layout parameters; when true the new
        // tree also becomes its child.
        return ViewDataBinding.<FragmentReferralSystemOnboardingBinding>inflateInternal(inflater, R.layout.fragment_referral_system_onboarding, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentReferralSystemOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // Adds the default component and delegates to the detached overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentReferralSystemOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the returned tree stands alone.
        return ViewDataBinding.<FragmentReferralSystemOnboardingBinding>inflateInternal(inflater, R.layout.fragment_referral_system_onboarding, null, false, component);
    }

    public static FragmentReferralSystemOnboardingBinding bind(@NonNull View view) {
        // Default component for an already inflated view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentReferralSystemOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
        // Retrieves the binding for this layout id on the given view and returns it as this class.
        return (FragmentReferralSystemOnboardingBinding) bind(component, view, R.layout.fragment_referral_system_onboarding);
    }
}
