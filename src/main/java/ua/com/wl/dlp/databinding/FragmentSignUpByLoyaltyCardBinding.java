/*
 * Holds the views of the loyalty card sign-up screen and a view model reference, and offers
 * inflate and bind entry points tied to the fragment_sign_up_by_loyalty_card layout. The nine view
 * fields are fixed once by the constructor, which a subclass calls with views it has located.
 * Calls without a component get the default one, and every path ends in inflateInternal or the
 * base bind lookup.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import io.uployal.brokenbro.R;
import ua.com.wl.presentation.screens.auth.sign_up_by_loyalty_card.SignUpByLoyaltyCardFragmentVM;

public abstract class FragmentSignUpByLoyaltyCardBinding extends ViewDataBinding {
    /**
     * Container of the views shown when no barcode is found. Its children are exposed through the
     * fields below.
     */
    public final LinearLayoutCompat barcodeNotFoundLayout;

    /**
     * A text view, so callers can change its text directly through this field.
     */
    public final MaterialTextView cardNumberText;

    public final AppCompatImageView actionImage;

    /**
     * The buttons are exposed as fields so the fragment can attach click handling without looking
     * them up by id.
     */
    public final MaterialButton buttonRetry;

    public final MaterialTextView textCantFindCode;

    public final MaterialTextView textCantFindBarcode;

    /**
     * Two separate scan buttons are kept, one for the card number and one for the code.
     */
    public final MaterialButton buttonScanCardNumber;

    public final MaterialTextView textScanCode;

    public final MaterialButton buttonScanCode;

    /**
     * Null until assigned. The bindable annotation lets change notifications refer to this field.
     */
    @Bindable
    protected SignUpByLoyaltyCardFragmentVM viewModel;

    protected FragmentSignUpByLoyaltyCardBinding(DataBindingComponent _bindingComponent, View _root, LinearLayoutCompat barcodeNotFoundLayout, MaterialTextView cardNumberText, AppCompatImageView actionImage, MaterialButton buttonRetry, MaterialTextView textCantFindCode, MaterialTextView textCantFindBarcode, MaterialButton buttonScanCardNumber, MaterialTextView textScanCode, MaterialButton buttonScanCode) {
        // Reserves four observable slots for tracking, a fixed count not taken from the caller.
        super(_bindingComponent, _root, 4);
        this.barcodeNotFoundLayout = barcodeNotFoundLayout;
        this.cardNumberText = cardNumberText;
        this.actionImage = actionImage;
        this.buttonRetry = buttonRetry;
        this.textCantFindCode = textCantFindCode;
        this.textCantFindBarcode = textCantFindBarcode;
        this.buttonScanCardNumber = buttonScanCardNumber;
        this.textScanCode = textScanCode;
        this.buttonScanCode = buttonScanCode;
    }

    @Nullable
    public SignUpByLoyaltyCardFragmentVM getViewModel() {
        // Returns null if no view model has been stored.
        return viewModel;
    }

    @NonNull
    public static FragmentSignUpByLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is an Object so that callers need not know their DataBindingComponent type.
     */
    @NonNull
    @Deprecated
    public static FragmentSignUpByLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Builds the tree and its binding together. When attachToRoot is true the tree is also
        // added to root.
        return ViewDataBinding.<FragmentSignUpByLoyaltyCardBinding>inflateInternal(inflater, R.layout.fragment_sign_up_by_loyalty_card, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSignUpByLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Default component, then inflation without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSignUpByLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null and false give a tree with no parent, so the root's layout_ attributes take effect
        // only once it is added to one.
        return ViewDataBinding.<FragmentSignUpByLoyaltyCardBinding>inflateInternal(inflater, R.layout.fragment_sign_up_by_loyalty_card, null, false, component);
    }

    public static FragmentSignUpByLoyaltyCardBinding bind(@NonNull View view) {
        // Default component for binding an existing view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSignUpByLoyaltyCardBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up this layout's binding on the view and casts it to this class.
        return (FragmentSignUpByLoyaltyCardBinding) bind(component, view, R.layout.fragment_sign_up_by_loyalty_card);
    }
}
