/*
 * Data-binding base for the main activity layout, holding its floating button, card, title,
 * coordinator layout and curved bottom navigation, plus the MainActivityVM variable that generated
 * subclasses bind.
 */
package ua.com.wl.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.presentation.screens.main.MainActivityVM;
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView;

public abstract class ActivityMainBinding extends ViewDataBinding {
    public final FloatingActionButton floatingButton;
    public final MaterialCardView cardView;
    public final MaterialTextView titleView;
    public final CoordinatorLayout coordinatorLayout;
    public final CurvedBottomNavigationView bottomNavigationView;
    /**
     * It has no initializer, so it is null until a subclass or caller assigns it.
     */
    public MainActivityVM mMainActivityVM;

    public ActivityMainBinding(DataBindingComponent _bindingComponent, View _root,
            FloatingActionButton floatingButton, MaterialCardView cardView, MaterialTextView titleView,
            CoordinatorLayout coordinatorLayout, CurvedBottomNavigationView bottomNavigationView) {
        // The third argument tells ViewDataBinding how many observable fields this binding tracks;
        // it must match the count the generated implementation registers listeners for.
        super(_bindingComponent, _root, 3);
        this.floatingButton = floatingButton;
        this.cardView = cardView;
        this.titleView = titleView;
        this.coordinatorLayout = coordinatorLayout;
        this.bottomNavigationView = bottomNavigationView;
    }
}
