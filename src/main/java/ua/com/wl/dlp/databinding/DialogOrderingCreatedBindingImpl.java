/*
 * Concrete binding for dialog_ordering_created that turns the ready time into the secondary text
 * view's text. Each setter stores its value, sets its own dirty bit, announces the property change
 * and requests a rebind. executeBindings later takes and clears the flags under the lock. If any
 * of the four bits is set, it formats readyTime with a pattern chosen by the 12-hour flag.
 * setVariable routes ids 3, 1 and 10 to those setters.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import io.uployal.brokenbro.R;
import ua.com.wl.utils.DateTimeFormatter;

public class DialogOrderingCreatedBindingImpl extends DialogOrderingCreatedBinding {
    /**
     * Views found by id only, with their binding indexes.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // These three views are found by id and get no binding field or expression.
        viewsWithIds.put(R.id.image_view, 4);
        viewsWithIds.put(R.id.details_text_view, 5);
        viewsWithIds.put(R.id.footer_text_view, 6);
    }

    /**
     * Bits: 0x1 is the 12-hour flag, 0x2 the ready time, 0x4 the locale flag and 0x8
     * invalidateAll; -1 sets them all for the first pass.
     */
    public long dirtyFlags = -1L;

    public DialogOrderingCreatedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, LottieAnimationView animationView, MaterialTextView primaryTextView, MaterialTextView secondaryTextView) {
        super(bindingComponent, root, animationView, primaryTextView, secondaryTextView);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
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
        // A value of the wrong type throws ClassCastException in the cast; an unknown id returns
        // false and changes nothing.
        if (3 == variableId) {
            setIs12HourFormat((Boolean) variable);
        }
        else if (1 == variableId) {
            setReadyTime((String) variable);
        }
        else if (10 == variableId) {
            setUseProhibitedLocale((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIs12HourFormat(@Nullable Boolean is12HourFormat) {
        this.mIs12HourFormat = is12HourFormat;
        synchronized(this) {
            // ORing keeps the bits of other pending changes: for example, 0x2 and then 0x1 leaves
            // 0x3.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setReadyTime(@Nullable String readyTime) {
        this.mReadyTime = readyTime;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setUseProhibitedLocale(@Nullable Boolean useProhibitedLocale) {
        this.mUseProhibitedLocale = useProhibitedLocale;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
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
        // Each field is read once into a local, and the pass uses only the locals.
        Boolean is12HourFormatLocal = mIs12HourFormat;
        String readyTimeLocal = mReadyTime;
        Boolean useProhibitedLocaleLocal = mUseProhibitedLocale;
        // 0xf covers all four bits, so any change, or invalidateAll, rewrites the text. For
        // example, a single setReadyTime leaves 0x2, and 0x2 & 0xf is nonzero. safeUnbox turns a
        // null flag into false, so with no 12-hour flag the pattern is "dd.MM.yyyy HH:mm".
        if ((dirtyFlags & 0xfL) != 0) {
            // readyTime with date and time, in the clock the user has and the locale useProhibitedLocale asks for
            TextViewBindingAdapter.setText(this.secondaryTextView, DateTimeFormatter.INSTANCE.formatWithPattern(safeUnbox(is12HourFormatLocal) ? "dd.MM.yyyy hh:mm a" : "dd.MM.yyyy HH:mm", readyTimeLocal, safeUnbox(useProhibitedLocaleLocal)));
        }
    }
}
