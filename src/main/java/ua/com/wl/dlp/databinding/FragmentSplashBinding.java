/*
 * Entry points and view model storage for the splash layout. The layout has no view fields; a
 * subclass implements setViewModel and the binding work, while this class keeps the value in
 * mViewModel and reads it back in getViewModel. Inflate and bind overloads fill in the default
 * component and reach the base class with the fragment_splash layout id.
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
import ua.com.wl.presentation.screens.auth.splash.SplashFragmentVM;

public abstract class FragmentSplashBinding extends ViewDataBinding {
    /**
     * Null until setViewModel stores a value; bindable so change events can name it.
     */
    @Bindable
    protected SplashFragmentVM mViewModel;

    protected FragmentSplashBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        // The caller chooses the number of observable slots. Registering the view model uses slot
        // 0, so the count must be at least one.
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations must store the value in mViewModel, because getViewModel reads that field.
     */
    public abstract void setViewModel(SplashFragmentVM viewModel);

    @Nullable
    public SplashFragmentVM getViewModel() {
        // Returns whatever setViewModel last stored, which may be null.
        return mViewModel;
    }

    /**
     * Public here so that the module's DataBinderMapperImpl can tag the root once it built the binding.
     */
    @Override
    public void setRootTag(View root) {
        super.setRootTag(root);
    }

    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Default component, then the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only gives layout parameters to the new tree.
        return ViewDataBinding.<FragmentSplashBinding>inflateInternal(inflater, R.layout.fragment_splash, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Default component, then the parentless overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached from any parent.
        return ViewDataBinding.<FragmentSplashBinding>inflateInternal(inflater, R.layout.fragment_splash, null, false, component);
    }

    public static FragmentSplashBinding bind(@NonNull View view) {
        // Default component for a view that is already inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSplashBinding bind(@NonNull View view, @Nullable Object component) {
        // Retrieves the binding for this layout id on the view and casts it to this class.
        return (FragmentSplashBinding) bind(component, view, R.layout.fragment_splash);
    }
}
