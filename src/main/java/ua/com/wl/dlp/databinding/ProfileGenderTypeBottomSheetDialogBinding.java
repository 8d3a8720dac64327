/*
 * Provides the base binding for a bottom sheet with a NumberPicker and a continue button, with no
 * bindable variables. The views come in through the constructor. The inflate and bind factories
 * lead to inflateInternal or bind with R.layout.profile_gender_type_bottom_sheet_dialog, filling
 * in DataBindingUtil's default component where none is given.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import io.uployal.brokenbro.R;

public abstract class ProfileGenderTypeBottomSheetDialogBinding extends ViewDataBinding {
    /**
     * Set once in the constructor and never reassigned. The binding writes nothing into these
     * views.
     */
    public final MaterialButton continueButton;

    /**
     * A NumberPicker, so the selection is an int within whatever range and labels are set on it.
     */
    public final NumberPicker picker;

    protected ProfileGenderTypeBottomSheetDialogBinding(DataBindingComponent _bindingComponent, View _root, MaterialButton continueButton, NumberPicker picker) {
        // Zero local fields, so no observable objects are watched.
        super(_bindingComponent, _root, 0);
        this.continueButton = continueButton;
        this.picker = picker;
    }

    /**
     * Public here so that the module's DataBinderMapperImpl can tag the root once it built the binding.
     */
    @Override
    public void setRootTag(View root) {
        super.setRootTag(root);
    }

    @NonNull
    public static ProfileGenderTypeBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static ProfileGenderTypeBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout under the given parent and returns its binding, cast to this type.
        return ViewDataBinding.<ProfileGenderTypeBottomSheetDialogBinding>inflateInternal(inflater, R.layout.profile_gender_type_bottom_sheet_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static ProfileGenderTypeBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Chains to the overload that inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProfileGenderTypeBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attachment, so the root gets no parent layout params.
        return ViewDataBinding.<ProfileGenderTypeBottomSheetDialogBinding>inflateInternal(inflater, R.layout.profile_gender_type_bottom_sheet_dialog, null, false, component);
    }

    public static ProfileGenderTypeBottomSheetDialogBinding bind(@NonNull View view) {
        // Binds an already inflated view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfileGenderTypeBottomSheetDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from this layout.
        return (ProfileGenderTypeBottomSheetDialogBinding) bind(component, view, R.layout.profile_gender_type_bottom_sheet_dialog);
    }
}
