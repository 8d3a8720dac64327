/*
 * Binding base for the activity_barcode_scanner layout. It holds direct references to its scanner
 * view, two image buttons and the root FrameLayout, so callers skip findViewById. It has no
 * variables, and the fields are set once in the constructor. The inflate overloads without a
 * component fill in DataBindingUtil.getDefaultComponent() and end in
 * ViewDataBinding.inflateInternal with R.layout.activity_barcode_scanner. bind attaches a binding
 * to a view already inflated from that layout.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import io.uployal.brokenbro.R;

public abstract class ActivityBarcodeScannerBinding extends ViewDataBinding {
    public final DecoratedBarcodeView barcodeScanner;

    public final AppCompatImageButton btnCancelScanner;

    public final AppCompatImageButton ivFlash;

    public final FrameLayout rootLayout;

    protected ActivityBarcodeScannerBinding(DataBindingComponent _bindingComponent, View _root, DecoratedBarcodeView barcodeScanner, AppCompatImageButton btnCancelScanner, AppCompatImageButton ivFlash, FrameLayout rootLayout) {
        // Zero local fields: nothing in this layout is observed, so no listeners are registered.
        super(_bindingComponent, _root, 0);
        this.barcodeScanner = barcodeScanner;
        this.btnCancelScanner = btnCancelScanner;
        this.ivFlash = ivFlash;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static ActivityBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root; false only borrows root's layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static ActivityBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityBarcodeScannerBinding>inflateInternal(inflater, R.layout.activity_barcode_scanner, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attach, the view comes back detached and its root layout_
        // attributes are not applied.
        return ViewDataBinding.<ActivityBarcodeScannerBinding>inflateInternal(inflater, R.layout.activity_barcode_scanner, null, false, component);
    }

    public static ActivityBarcodeScannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityBarcodeScannerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from activity_barcode_scanner, since the layout
        // id picks the binding class.
        return (ActivityBarcodeScannerBinding) bind(component, view, R.layout.activity_barcode_scanner);
    }
}
