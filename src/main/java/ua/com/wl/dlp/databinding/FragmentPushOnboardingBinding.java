/*
 * Entry points for the push onboarding layout. Every inflate overload reaches inflateInternal with
 * the fragment_push_onboarding id, and every bind overload reaches the base bind lookup. The
 * shorter overloads fill in the default component. No views or variables are kept here.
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

public abstract class FragmentPushOnboardingBinding extends ViewDataBinding {
    /**
     * The count of observable slots comes from the caller and is passed to the base class
     * unchanged.
     */
    protected FragmentPushOnboardingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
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
    public static FragmentPushOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and forwards to the overload that takes one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static FragmentPushOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the new tree is added to root; either way root, when given,
        // supplies its layout parameters.
        return ViewDataBinding.<FragmentPushOnboardingBinding>inflateInternal(inflater, R.layout.fragment_push_onboarding, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPushOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // Default component, then the parentless overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPushOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false: the tree is inflated on its own.
        return ViewDataBinding.<FragmentPushOnboardingBinding>inflateInternal(inflater, R.layout.fragment_push_onboarding, null, false, component);
    }

    public static FragmentPushOnboardingBinding bind(@NonNull View view) {
        // Default component for binding a view that already exists.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPushOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
        // Finds the binding for this layout id on the view and casts it to this class.
        return (FragmentPushOnboardingBinding) bind(component, view, R.layout.fragment_push_onboarding);
    }
}
