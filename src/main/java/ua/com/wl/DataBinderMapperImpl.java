/*
 * Builds the binding for activity_main and answers the lookups that the merged mapper makes: a
 * layout id from a root view's tag, and a property name from a BR id. getDataBinder first turns
 * the resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root
 * view's tag before building the binding. collectDependencies adds the base adapters mapper.
 */
package ua.com.wl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingMaps;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.uployal.brokenbro.R;
import ua.com.wl.databinding.ActivityMainBindingImpl;
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView;

/**
 * Maps the one data-binding layout of the ua.com.wl package, activity_main, to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  /**
   * Maps the layout resource id to LAYOUT_ACTIVITYMAIN. SparseIntArray.get returns 0 for a missing
   * key, so the local constants start at 1 and the lookups below test for > 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id from another package this is 0, so the method returns null at the end and
    // the merged mapper goes on to its other mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case LAYOUT_ACTIVITYMAIN: {
          // Only the exact tag that InnerLayoutIdLookup registers builds the binding. Any other
          // tag on this layout ends in the IllegalArgumentException below.
          if ("layout/activity_main_0".equals(tag)) {
            // Slots 1 and 2 are bound by tag (the cart button and the cart total), 3 to 8 are the
            // views ActivityMainBindingImpl lists by id.
            Object[] bindings = ViewDataBindingMaps.mapBindings(component, view, 9, null, ActivityMainBindingImpl.sViewsWithIds);
            ActivityMainBindingImpl binding = new ActivityMainBindingImpl(component, view,
                (FloatingActionButton) bindings[1], (MaterialCardView) bindings[5], (MaterialTextView) bindings[2],
                (CoordinatorLayout) bindings[7], (CurvedBottomNavigationView) bindings[8]);
            ((ConstraintLayout) bindings[0]).setTag(null);
            // The binding tags that mapBindings read are cleared from the root and the two tagged
            // views once the binding holds those views.
            binding.floatingButton.setTag(null);
            binding.titleView.setTag(null);
            // Storing the binding under R.id.dataBinding on the root lets later lookups for this
            // view return this binding instead of building another.
            view.setTag(R.id.dataBinding, binding);
            // Marks every expression dirty, so the first executePendingBindings evaluates all of
            // them.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For any layout id this overload ends by returning
      // null or throwing.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null or unknown tag gives 0, the same value that means no layout.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not in the table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The index is the BR id: 0 is _all, and 1 to 12 are the binding property names in
     * alphabetical order.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "dateTime");
      sKeys.put(2, "holder");
      sKeys.put(3, "is12HourFormat");
      sKeys.put(4, "item");
      sKeys.put(5, "message");
      sKeys.put(6, "preOrderNumber");
      sKeys.put(7, "subTitle");
      sKeys.put(8, "title");
      sKeys.put(9, "uiState");
      sKeys.put(10, "useProhibitedLocale");
      sKeys.put(11, "viewModel");
      sKeys.put(12, "visibility");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
    }
  }
}
