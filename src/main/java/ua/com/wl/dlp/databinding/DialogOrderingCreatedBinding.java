/*
 * Binding base for the dialog_ordering_created layout. It holds the animation view and the two
 * text views, plus three bindable values: a 12-hour-clock flag, a ready time and a locale flag.
 * The concrete binding turns these values into the secondary text. Each value is set through an
 * abstract setter that the subclass implements to store it, mark it dirty and ask for a rebind.
 * The getters only return what was last set, and give null before any set. The static inflate and
 * bind methods fall back to DataBindingUtil.getDefaultComponent() and resolve
 * R.layout.dialog_ordering_created.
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
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import io.uployal.brokenbro.R;

public abstract class DialogOrderingCreatedBinding extends ViewDataBinding {
    public final LottieAnimationView animationView;

    public final MaterialTextView primaryTextView;

    public final MaterialTextView secondaryTextView;

    /**
     * Bindable fields are written only through the subclass setters; a null Boolean later unboxes
     * to false when bound.
     */
    @Bindable
    protected Boolean mIs12HourFormat;

    /**
     * The raw ready time is passed to the formatter as it is, and stays null until setReadyTime
     * runs.
     */
    @Bindable
    protected String mReadyTime;

    @Bindable
    protected Boolean mUseProhibitedLocale;

    protected DialogOrderingCreatedBinding(DataBindingComponent _bindingComponent, View _root, LottieAnimationView animationView, MaterialTextView primaryTextView, MaterialTextView secondaryTextView) {
        // Zero local fields: the three values are plain fields, not observables, so changes arrive
        // only through the setters.
        super(_bindingComponent, _root, 0);
        this.animationView = animationView;
        this.primaryTextView = primaryTextView;
        this.secondaryTextView = secondaryTextView;
    }

    public abstract void setIs12HourFormat(Boolean is12HourFormat);

    @Nullable
    public Boolean getIs12HourFormat() {
        return mIs12HourFormat;
    }

    public abstract void setReadyTime(String readyTime);

    @Nullable
    public String getReadyTime() {
        return mReadyTime;
    }

    public abstract void setUseProhibitedLocale(Boolean useProhibitedLocale);

    @Nullable
    public Boolean getUseProhibitedLocale() {
        return mUseProhibitedLocale;
    }

    /**
     * Public here so that the module's DataBinderMapperImpl can tag the root once it built the binding.
     */
    @Override
    public void setRootTag(View root) {
        super.setRootTag(root);
    }

    @NonNull
    public static DialogOrderingCreatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static DialogOrderingCreatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here, where ViewDataBinding inflates the layout and returns the
        // binding class registered for it.
        return ViewDataBinding.<DialogOrderingCreatedBinding>inflateInternal(inflater, R.layout.dialog_ordering_created, root, attachToRoot, component);
    }

    @NonNull
    public static DialogOrderingCreatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogOrderingCreatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogOrderingCreatedBinding>inflateInternal(inflater, R.layout.dialog_ordering_created, null, false, component);
    }

    public static DialogOrderingCreatedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogOrderingCreatedBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogOrderingCreatedBinding) bind(component, view, R.layout.dialog_ordering_created);
    }
}
