/*
 * Binds the onboarding pager layout by mapping its view tree into five slots, handing the pager,
 * tab strip and two buttons to the parent class, and keeping the root layout itself. Pending work
 * is a bit mask guarded by the instance lock: invalidateAll sets it and asks for a rebind,
 * hasPendingBindings tests it, and executeBindings takes and clears it. The layout declares no
 * variables and observes no fields.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import io.uployal.brokenbro.R;

public class FragmentOnboardingViewPagerBindingImpl extends FragmentOnboardingViewPagerBinding {
    /**
     * Views found by id only, with their binding indexes.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // Slot 0 is kept for the root layout, so the four ids take slots 1 to 4. The total of five
        // must match the count passed to mapBindings.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.onboarding_view_pager, 1);
        viewsWithIds.put(R.id.tab_layout_pager, 2);
        viewsWithIds.put(R.id.skip_button, 3);
        viewsWithIds.put(R.id.next_button, 4);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first pass runs.
     */
    public long dirtyFlags = -1L;

    public FragmentOnboardingViewPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot array size 5 is the root plus the four ids in viewsWithIds. Null means no included
        // layouts are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewsWithIds));
    }

    private FragmentOnboardingViewPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slot 4 comes first and
        // slot 2 last. Moving an id in viewsWithIds means changing these casts too.
        super(bindingComponent, root, (MaterialButton) bindings[4], (ViewPager2) bindings[1], (MaterialButton) bindings[3], (TabLayout) bindings[2]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the mapping tag on the root, then tags the root with this binding so the binding
        // can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Taking and clearing the mask in one locked step means a flag raised while a pass runs
        // stays set for the next pass. There are no expressions to apply.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
