/*
 * Concrete binding for activity_barcode_scanner. It binds no expressions, so its rebind pass only
 * clears the dirty flag, while the views reach the base class through the constructor.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import io.uployal.brokenbro.R;

public class ActivityBarcodeScannerBindingImpl extends ActivityBarcodeScannerBinding {
    /**
     * Views found by id only, with their binding indexes.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // Maps each view id to its slot in the array of views filled while the layout is scanned.
        // These three have ids but no binding expressions, so they are found by id alone.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.barcode_scanner, 1);
        viewsWithIds.put(R.id.btn_cancel_scanner, 2);
        viewsWithIds.put(R.id.iv_flash, 3);
    }

    /**
     * All bits are set at first, so hasPendingBindings is true until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public ActivityBarcodeScannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, DecoratedBarcodeView barcodeScanner, AppCompatImageButton btnCancelScanner, AppCompatImageButton ivFlash, FrameLayout rootLayout) {
        super(bindingComponent, root, barcodeScanner, btnCancelScanner, ivFlash, rootLayout);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // invalidateAll marks the single bit this binding uses and asks for a rebind.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the same lock that invalidateAll uses, so a mark made
        // in the meantime is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
