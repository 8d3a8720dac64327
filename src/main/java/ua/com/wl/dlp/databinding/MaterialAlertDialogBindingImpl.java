/*
 * Implements the alert dialog binding with three dirty bits: 0x1 for the title, 0x2 for the
 * message and 0x4 for a full invalidation. Each setter records its value, sets its bit, notifies
 * listeners with its property id and requests a rebind. executeBindings then copies and clears the
 * bits and updates only the text views whose own bit or the full bit is set.
 */
package ua.com.wl.dlp.databinding;

import android.text.TextUtils;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.google.android.material.textview.MaterialTextView;

public class MaterialAlertDialogBindingImpl extends MaterialAlertDialogBinding {
    /**
     * -1 sets every bit, so the first pass sets both texts and hides the bottom view.
     */
    public long dirtyFlags = -1L;

    public MaterialAlertDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, MaterialTextView bottomTextView, MaterialTextView middleTextView, MaterialTextView topTextView) {
        super(bindingComponent, root, bottomTextView, middleTextView, topTextView);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x4 is enough, because both masks in executeBindings include it.
            dirtyFlags = 0x4L;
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
        // Id 8 is the title and 5 is the message, the same ids passed to notifyPropertyChanged;
        // any other id returns false.
        if (8 == variableId) {
            setDialogTitle((String) variable);
        }
        else if (5 == variableId) {
            setDialogMessage((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialogTitle(@Nullable String dialogTitle) {
        this.mDialogTitle = dialogTitle;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        // The view is not updated here, since executeBindings later reads whatever the fields hold
        // at that time.
        super.requestRebind();
    }

    @Override
    public void setDialogMessage(@Nullable String dialogMessage) {
        this.mDialogMessage = dialogMessage;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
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
            this.dirtyFlags = 0;
        }
        String dialogTitleLocal = mDialogTitle;
        String dialogMessageLocal = mDialogMessage;
        // 0x5 is the title bit or the full bit. For example, if only setDialogMessage ran, the
        // flags are 0x2, 0x2 & 0x5 is 0, and the title view is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
            // dialogTitle, shown only when there is one
            TextViewBindingAdapter.setText(this.topTextView, dialogTitleLocal);
            // TextUtils.isEmpty is true for both null and "", so either one hides the title view.
            this.topTextView.setVisibility(TextUtils.isEmpty(dialogTitleLocal) ? View.GONE : View.VISIBLE);
        }
        // 0x6 is the message bit or the full bit, so a title-only change (0x1) skips this block.
        if ((dirtyFlags & 0x6L) != 0) {
            // dialogMessage, shown only when there is one
            TextViewBindingAdapter.setText(this.middleTextView, dialogMessageLocal);
            this.middleTextView.setVisibility(TextUtils.isEmpty(dialogMessageLocal) ? View.GONE : View.VISIBLE);
        }
        // Reached only on a full pass, from the initial flags or from invalidateAll; a title or
        // message change alone never touches the bottom view.
        if ((dirtyFlags & 0x4L) != 0) {
            // no footer text is bound by the callers
            this.bottomTextView.setVisibility(View.GONE);
        }
    }
}
