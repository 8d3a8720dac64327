/*
 * Holds the views of the offer search screen and a view model reference, and routes inflate and
 * bind calls to the base class with the fragment_search_offers layout id. A subclass supplies
 * every view through the constructor, once, and does the binding work. This class only stores and
 * exposes the views, with the default component filled in wherever the caller passes none.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import io.uployal.brokenbro.R;
import ua.com.wl.presentation.screens.offers.search.SearchOffersFragmentVM;

public abstract class FragmentSearchOffersBinding extends ViewDataBinding {
    /**
     * These public final view fields are set once in the constructor and stay fixed for the life
     * of the binding.
     */
    public final View cartSpaceView;

    /**
     * A nested binding for an included layout rather than a plain view, so its own views are
     * reached through it.
     */
    public final LayoutStubSearchOffersBinding layoutStubSearchOffers;

    public final RecyclerView recyclerView;

    public final ComposeView composeView;

    public final FrameLayout stubsContainer;

    public final Toolbar toolbar;

    /**
     * Null until a view model is assigned. Being bindable lets property change events name this
     * field.
     */
    @Bindable
    protected SearchOffersFragmentVM viewModel;

    protected FragmentSearchOffersBinding(DataBindingComponent _bindingComponent, View _root, View cartSpaceView, LayoutStubSearchOffersBinding layoutStubSearchOffers, RecyclerView recyclerView, ComposeView composeView, FrameLayout stubsContainer, Toolbar toolbar) {
        // Reserves four observable slots as a fixed number, where the onboarding bindings take the
        // count as a parameter.
        super(_bindingComponent, _root, 4);
        this.cartSpaceView = cartSpaceView;
        this.layoutStubSearchOffers = layoutStubSearchOffers;
        this.recyclerView = recyclerView;
        this.composeView = composeView;
        this.stubsContainer = stubsContainer;
        this.toolbar = toolbar;
    }

    @Nullable
    public SearchOffersFragmentVM getViewModel() {
        // Returns null when no view model has been assigned yet.
        return viewModel;
    }

    @NonNull
    public static FragmentSearchOffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and forwards.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static FragmentSearchOffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and builds its binding in one step. The caller owns both the
        // returned binding and its view tree.
        return ViewDataBinding.<FragmentSearchOffersBinding>inflateInternal(inflater, R.layout.fragment_search_offers, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSearchOffersBinding inflate(@NonNull LayoutInflater inflater) {
        // Default component, then the detached overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSearchOffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root view's layout_ attributes produce no layout parameters until
        // the tree is added somewhere.
        return ViewDataBinding.<FragmentSearchOffersBinding>inflateInternal(inflater, R.layout.fragment_search_offers, null, false, component);
    }

    public static FragmentSearchOffersBinding bind(@NonNull View view) {
        // Default component for a view that is already inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSearchOffersBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to an existing view of this layout and narrows the result to this class.
        return (FragmentSearchOffersBinding) bind(component, view, R.layout.fragment_search_offers);
    }
}
