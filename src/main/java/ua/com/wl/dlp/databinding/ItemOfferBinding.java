/*
 * Holds typed references to the views of the item_offer layout and two bindable values, an Offer
 * and an OffersAdapter.OfferItemViewHolder, each readable through a getter. The static inflate
 * overloads build the view tree from R.layout.item_offer, and bind wraps a tree already built from
 * that layout. The overloads that take no component argument pass DataBindingUtil's default
 * component to the deprecated ones. Every path therefore ends in ViewDataBinding.inflateInternal
 * or the inherited bind, using the same layout id.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import io.uployal.brokenbro.R;
import ua.com.wl.dlp.data.db.entities.offer.Offer;
import ua.com.wl.presentation.screens.offers.OffersAdapter;

public abstract class ItemOfferBinding extends ViewDataBinding {
    /**
     * Each view field is final and set once in the constructor, so it points at the same view of
     * the inflated item_offer tree for the life of the binding.
     */
    public final MaterialTextView priceTextView;

    public final ConstraintLayout cartLayout;

    public final AppCompatImageView decreaseButton;

    public final AppCompatImageView increaseButton;

    public final MaterialTextView subtitleTextView;

    public final LinearLayoutCompat promotionsLayout;

    public final MaterialTextView nameTextView;

    public final MaterialTextView countTextView;

    public final MaterialTextView badgeTextView;

    public final LinearLayoutCompat priceLayout;

    public final ShapeableImageView thumbImageView;

    /**
     * Protected and with no setter in this class, so only subclasses write it; getOffer returns
     * null until one does.
     */
    @Bindable
    protected Offer offer;

    @Bindable
    protected OffersAdapter.OfferItemViewHolder holder;

    protected ItemOfferBinding(DataBindingComponent _bindingComponent, View _root, MaterialTextView priceTextView, ConstraintLayout cartLayout, AppCompatImageView decreaseButton, AppCompatImageView increaseButton, MaterialTextView subtitleTextView, LinearLayoutCompat promotionsLayout, MaterialTextView nameTextView, MaterialTextView countTextView, MaterialTextView badgeTextView, LinearLayoutCompat priceLayout, ShapeableImageView thumbImageView) {
        // The third argument is the number of observable local fields the base class tracks for
        // this binding; this layout reserves two, while the stub layouts pass zero.
        super(_bindingComponent, _root, 2);
        this.priceTextView = priceTextView;
        this.cartLayout = cartLayout;
        this.decreaseButton = decreaseButton;
        this.increaseButton = increaseButton;
        this.subtitleTextView = subtitleTextView;
        this.promotionsLayout = promotionsLayout;
        this.nameTextView = nameTextView;
        this.countTextView = countTextView;
        this.badgeTextView = badgeTextView;
        this.priceLayout = priceLayout;
        this.thumbImageView = thumbImageView;
    }

    @Nullable
    public Offer getOffer() {
        return offer;
    }

    @Nullable
    public OffersAdapter.OfferItemViewHolder getHolder() {
        return holder;
    }

    @NonNull
    public static ItemOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, so the result matches the deprecated
        // overload called with that component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static ItemOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemOfferBinding>inflateInternal(inflater, R.layout.item_offer, root, attachToRoot, component);
    }

    @NonNull
    public static ItemOfferBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the returned root is detached and the
        // caller must add it to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemOfferBinding>inflateInternal(inflater, R.layout.item_offer, null, false, component);
    }

    public static ItemOfferBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOfferBinding bind(@NonNull View view, @Nullable Object component) {
        // The inherited bind looks the view up under the item_offer layout id, and the result is
        // cast to this type.
        return (ItemOfferBinding) bind(component, view, R.layout.item_offer);
    }
}
