package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Lets the app's data binding mappers, which build their bindings in place, reach
 * ViewDataBinding.mapBindings (protected, so open only to binding classes and this package).
 */
public final class ViewDataBindingMaps {
    private ViewDataBindingMaps() {}

    public static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
            Object includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(component, root, numBindings,
                (ViewDataBinding.IncludedLayouts) includes, viewsWithIds);
    }
}
