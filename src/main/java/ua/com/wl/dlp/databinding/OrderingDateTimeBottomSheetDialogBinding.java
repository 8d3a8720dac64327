/*
 * Provides the base binding for a bottom sheet that holds a NumberPicker for the date, a
 * TimePicker and a confirm button, with no bindable variables. The subclass constructor hands in
 * the views. The inflate and bind factories all lead to inflateInternal or bind with
 * R.layout.ordering_date_time_bottom_sheet_dialog, using DataBindingUtil's default component where
 * none is given.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import io.uployal.brokenbro.R;

public abstract class OrderingDateTimeBottomSheetDialogBinding extends ViewDataBinding {
    /**
     * Set once in the constructor. The binding writes no values into these views, so any reading
     * or wiring goes through them directly.
     */
    public final MaterialButton confirmButton;

    /**
     * This is a NumberPicker, not a DatePicker, so its value is an int within whatever range is
     * set on it.
     */
    public final NumberPicker datePicker;

    public final TimePicker timePicker;

    protected OrderingDateTimeBottomSheetDialogBinding(DataBindingComponent _bindingComponent, View _root, MaterialButton confirmButton, NumberPicker datePicker, TimePicker timePicker) {
        // Zero local fields, so no observable objects are watched.
        super(_bindingComponent, _root, 0);
        this.confirmButton = confirmButton;
        this.datePicker = datePicker;
        this.timePicker = timePicker;
    }

    /**
     * Public here so that the module's DataBinderMapperImpl can tag the root once it built the binding.
     */
    @Override
    public void setRootTag(View root) {
        super.setRootTag(root);
    }

    @NonNull
    public static OrderingDateTimeBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static OrderingDateTimeBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout under the given parent and returns its binding, cast to this type.
        return ViewDataBinding.<OrderingDateTimeBottomSheetDialogBinding>inflateInternal(inflater, R.layout.ordering_date_time_bottom_sheet_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static OrderingDateTimeBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Chains to the overload that inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OrderingDateTimeBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attachment, so the root gets no parent layout params.
        return ViewDataBinding.<OrderingDateTimeBottomSheetDialogBinding>inflateInternal(inflater, R.layout.ordering_date_time_bottom_sheet_dialog, null, false, component);
    }

    public static OrderingDateTimeBottomSheetDialogBinding bind(@NonNull View view) {
        // Binds an already inflated view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OrderingDateTimeBottomSheetDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from this layout.
        return (OrderingDateTimeBottomSheetDialogBinding) bind(component, view, R.layout.ordering_date_time_bottom_sheet_dialog);
    }
}
