/*
 * Tracks only a full-invalidation bit for the date-time sheet. With no variables or bound
 * expressions, executeBindings just clears the bits. The static table lists the views that are
 * reached by id.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.google.android.material.button.MaterialButton;
import io.uployal.brokenbro.R;

public class OrderingDateTimeBottomSheetDialogBindingImpl extends OrderingDateTimeBottomSheetDialogBinding {
    /**
     * Views found by id only, with their binding indexes.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // Indexes run from 1 to 5. The text view and the pickers layout have entries here even
        // though the base class keeps no field for them.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.text_view, 1);
        viewsWithIds.put(R.id.pickers_layout, 2);
        viewsWithIds.put(R.id.date_picker, 3);
        viewsWithIds.put(R.id.time_picker, 4);
        viewsWithIds.put(R.id.confirm_button, 5);
    }

    /**
     * -1 marks everything as pending until the first pass.
     */
    public long dirtyFlags = -1L;

    public OrderingDateTimeBottomSheetDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, MaterialButton confirmButton, NumberPicker datePicker, TimePicker timePicker) {
        super(bindingComponent, root, confirmButton, datePicker, timePicker);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit in use.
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
        // There is no variable to set, so every id returns false.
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
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the bits is the whole pass, and no view changes here.
            this.dirtyFlags = 0;
        }
    }
}
