/*
 * Entry points for the promotions onboarding layout. Each inflate overload ends in inflateInternal
 * with that layout id, and each bind overload ends in the base bind lookup, with the default
 * component filled in when the caller gives none. The class holds no views or variables; its
 * subclass carries the binding state.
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

public abstract class FragmentPromotionsOnboardingBinding extends ViewDataBinding {
    /**
     * The local field count passes straight through and sets how many observable slots the base
     * class can track.
     */
    protected FragmentPromotionsOnboardingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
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
    public static FragmentPromotionsOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static FragmentPromotionsOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the parent only supplies layout parameters; with true the
        // inflated tree is also added to it.
        return ViewDataBinding.<FragmentPromotionsOnboardingBinding>inflateInternal(inflater, R.layout.fragment_promotions_onboarding, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPromotionsOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component, then inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPromotionsOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false inflates the tree detached from any parent.
        return ViewDataBinding.<FragmentPromotionsOnboardingBinding>inflateInternal(inflater, R.layout.fragment_promotions_onboarding, null, false, component);
    }

    public static FragmentPromotionsOnboardingBinding bind(@NonNull View view) {
        // Uses the default component for a view that is already inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPromotionsOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for this layout id on the given view and narrows the result to this
        // class.
        return (FragmentPromotionsOnboardingBinding) bind(component, view, R.layout.fragment_promotions_onboarding);
    }
}
