/*
 * Exposes the fragment_onboarding_view_pager layout as a binding that holds typed references to a
 * ViewPager2, a TabLayout, and next and skip buttons, with no variables and no observed fields.
 * Instances come from the inflate overloads, which build the view tree, or from bind over a view
 * already inflated from this layout. Each path reaches ViewDataBinding with the same layout id.
 * The concrete subclass passes the four views to the constructor, which stores them in final
 * fields.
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import io.uployal.brokenbro.R;

public abstract class FragmentOnboardingViewPagerBinding extends ViewDataBinding {
    public final MaterialButton nextButton;

    /**
     * The pager view from the layout; nothing in this binding sets its adapter or pages.
     */
    public final ViewPager2 onboardingViewPager;

    public final MaterialButton skipButton;

    /**
     * The tab strip from the layout, kept as a typed reference.
     */
    public final TabLayout tabLayoutPager;

    protected FragmentOnboardingViewPagerBinding(DataBindingComponent _bindingComponent, View _root, MaterialButton nextButton, ViewPager2 onboardingViewPager, MaterialButton skipButton, TabLayout tabLayoutPager) {
        // Zero local fields, because nothing in the layout is an observed object.
        super(_bindingComponent, _root, 0);
        this.nextButton = nextButton;
        this.onboardingViewPager = onboardingViewPager;
        this.skipButton = skipButton;
        this.tabLayoutPager = tabLayoutPager;
    }

    @NonNull
    public static FragmentOnboardingViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, so only the parent and attachment are chosen.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static FragmentOnboardingViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_onboarding_view_pager and returns the binding typed to this class.
        return ViewDataBinding.<FragmentOnboardingViewPagerBinding>inflateInternal(inflater, R.layout.fragment_onboarding_view_pager, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentOnboardingViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentOnboardingViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the root is not attached and the caller adds
        // it.
        return ViewDataBinding.<FragmentOnboardingViewPagerBinding>inflateInternal(inflater, R.layout.fragment_onboarding_view_pager, null, false, component);
    }

    public static FragmentOnboardingViewPagerBinding bind(@NonNull View view) {
        // Wraps an already inflated view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOnboardingViewPagerBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the general result of the base bind for this layout id to this type.
        return (FragmentOnboardingViewPagerBinding) bind(component, view, R.layout.fragment_onboarding_view_pager);
    }
}
