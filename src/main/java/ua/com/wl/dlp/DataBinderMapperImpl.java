/*
 * Builds the ViewDataBinding for a root view that was inflated from one of 31 layouts, and answers
 * the lookups the data binding runtime makes of a mapper. getDataBinder turns a layout resource id
 * into a case number from 1 to 31 through layoutIds. It then checks that the root view's tag
 * equals the expected "layout/<name>_0" string. Next it either passes the view straight to that
 * binding's constructor or first gathers its child views with ViewDataBindingMaps.mapBindings.
 * getLayoutId goes the other way, from such a tag string to a resource id, and convertBrIdToString
 * turns a binding variable id into its name. layoutIds, the switch cases and InnerLayoutIdLookup
 * all list the same 31 layouts, so adding a layout means touching all three.
 */
package ua.com.wl.dlp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingMaps;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.uployal.brokenbro.R;
import ua.com.wl.dlp.databinding.ActivityAuthBindingImpl;
import ua.com.wl.dlp.databinding.ActivityBarcodeScannerBindingImpl;
import ua.com.wl.dlp.databinding.DialogOrderingCreatedBindingImpl;
import ua.com.wl.dlp.databinding.DialogOrderingNotPayBindingImpl;
import ua.com.wl.dlp.databinding.DialogShowQrCodeBindingImpl;
import ua.com.wl.dlp.databinding.FragmentDeleteAccountFirstStepBindingImpl;
import ua.com.wl.dlp.databinding.FragmentLoyaltyOnboardingBindingImpl;
import ua.com.wl.dlp.databinding.FragmentMapOnboardingBindingImpl;
import ua.com.wl.dlp.databinding.FragmentMenuOnboardingBindingImpl;
import ua.com.wl.dlp.databinding.FragmentOnboardingViewPagerBindingImpl;
import ua.com.wl.dlp.databinding.FragmentPromotionsOnboardingBindingImpl;
import ua.com.wl.dlp.databinding.FragmentPushOnboardingBindingImpl;
import ua.com.wl.dlp.databinding.FragmentReferralSystemOnboardingBindingImpl;
import ua.com.wl.dlp.databinding.FragmentSearchOffersBindingImpl;
import ua.com.wl.dlp.databinding.FragmentSignUpByLoyaltyCardBindingImpl;
import ua.com.wl.dlp.databinding.FragmentSplashBindingImpl;
import ua.com.wl.dlp.databinding.ItemAppendBindingImpl;
import ua.com.wl.dlp.databinding.ItemOfferBindingImpl;
import ua.com.wl.dlp.databinding.ItemOfferNoveltyBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubEmptyOffersBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubEmptyPageBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubEmptyPromotionsBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubEmptySearchBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubErrorListBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubSearchOffersBindingImpl;
import ua.com.wl.dlp.databinding.MaterialAlertDialogBindingImpl;
import ua.com.wl.dlp.databinding.MaterialDialogProgressLayoutBindingImpl;
import ua.com.wl.dlp.databinding.OrderingDateTimeBottomSheetDialogBindingImpl;
import ua.com.wl.dlp.databinding.ProfileDatePickerBottomSheetDialogBindingImpl;
import ua.com.wl.dlp.databinding.ProfileGenderTypeBottomSheetDialogBindingImpl;
import ua.com.wl.dlp.databinding.ProgressLayoutBindingImpl;

/**
 * The runtime asks this mapper for bindings by layout id, by tag string or by variable id. It
 * keeps no per-instance state, only the static tables below, so any number of instances behave
 * alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the internal indexes switched on in getDataBinder.
  public static final SparseIntArray layoutIds = new SparseIntArray(31);

  static {
    // Case numbers start at 1 because SparseIntArray.get returns 0 for a key it does not hold.
    // getDataBinder therefore reads 0 as "not a layout of this module" and skips the switch. For
    // example, R.layout.item_offer gives 18, and a resource id from another module gives 0 and
    // ends in a null result.
    layoutIds.put(R.layout.activity_auth, 1);
    layoutIds.put(R.layout.activity_barcode_scanner, 2);
    layoutIds.put(R.layout.dialog_ordering_created, 3);
    layoutIds.put(R.layout.dialog_ordering_not_pay, 4);
    layoutIds.put(R.layout.dialog_show_qr_code, 5);
    layoutIds.put(R.layout.fragment_delete_account_first_step, 6);
    layoutIds.put(R.layout.fragment_loyalty_onboarding, 7);
    layoutIds.put(R.layout.fragment_map_onboarding, 8);
    layoutIds.put(R.layout.fragment_menu_onboarding, 9);
    layoutIds.put(R.layout.fragment_onboarding_view_pager, 10);
    layoutIds.put(R.layout.fragment_promotions_onboarding, 11);
    layoutIds.put(R.layout.fragment_push_onboarding, 12);
    layoutIds.put(R.layout.fragment_referral_system_onboarding, 13);
    layoutIds.put(R.layout.fragment_search_offers, 14);
    layoutIds.put(R.layout.fragment_sign_up_by_loyalty_card, 15);
    layoutIds.put(R.layout.fragment_splash, 16);
    layoutIds.put(R.layout.item_append, 17);
    layoutIds.put(R.layout.item_offer, 18);
    layoutIds.put(R.layout.item_offer_novelty, 19);
    layoutIds.put(R.layout.layout_stub_empty_offers, 20);
    layoutIds.put(R.layout.layout_stub_empty_page, 21);
    layoutIds.put(R.layout.layout_stub_empty_promotions, 22);
    layoutIds.put(R.layout.layout_stub_empty_search, 23);
    layoutIds.put(R.layout.layout_stub_error_list, 24);
    layoutIds.put(R.layout.layout_stub_search_offers, 25);
    layoutIds.put(R.layout.material_alert_dialog, 26);
    layoutIds.put(R.layout.material_dialog_progress_layout, 27);
    layoutIds.put(R.layout.ordering_date_time_bottom_sheet_dialog, 28);
    layoutIds.put(R.layout.profile_date_picker_bottom_sheet_dialog, 29);
    layoutIds.put(R.layout.profile_gender_type_bottom_sheet_dialog, 30);
    layoutIds.put(R.layout.progress_layout, 31);
  }

  /**
   * Reports the other mappers whose layouts and variable ids this one does not cover.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The list is sized for its single entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the data binding library's own base adapters mapper. A mapper that combines the
    // dependencies can then also resolve the layouts and variable ids that mapper knows.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Picks the case through layoutIds, checks the root tag, then builds and primes the binding so
   * that its first pass applies every expression. It returns null for layouts not in layoutIds and
   * throws for a known layout whose tag is missing or does not match.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A result of 0 means the layout is not in the table; see the static block above.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The check happens only for known layouts, so an unknown layout with an untagged view still
      // returns null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        // This is a RuntimeException rather than an IllegalArgumentException, so code that catches
        // only the wrong-tag case below will not catch a missing tag.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case 1: {
          // The tag must equal the string exactly, including the "_0" suffix. Any other value,
          // such as the tag of a different layout, falls through to the IllegalArgumentException
          // below it.
          if ("layout/activity_auth_0".equals(tag)) {
            // With a count of 1 and no include or id tables, the returned array has a single slot,
            // 0, which holds the root.
            Object[] bindings = ViewDataBindingMaps.mapBindings(component, view, 1, null, null);
            ActivityAuthBindingImpl binding = new ActivityAuthBindingImpl(component, view, 0);
            // -1L has all 64 bits set, so every dirty flag starts raised and the first execution
            // of bindings evaluates every expression. Case 30 sets a field called mDirtyFlags
            // instead, matching that class's own name.
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // Records the binding on the root view so it can later be fetched from the view. Cases
            // 2, 21 and 25 do the same by setting the R.id.dataBinding tag directly.
            binding.setRootTag(view);
            // Schedules a binding pass; because all dirty flags are already set, that pass covers
            // every expression.
            binding.invalidateAll();
            return binding;
          }
          // The message includes the received tag, which shows which layout or variant the view
          // really came from.
          throw new IllegalArgumentException("The tag for activity_auth is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/activity_barcode_scanner_0".equals(tag)) {
            // The id table belongs to the binding class; mapBindings uses it to place views that
            // have ids into fixed slots of the array.
            Object viewIds = ActivityBarcodeScannerBindingImpl.viewsWithIds;
            // Count 4 gives slots 0 to 3. As read below, slot 1 is the barcode view, slots 2 and 3
            // are the image buttons, and slot 0 is the FrameLayout root.
            Object[] bindings = ViewDataBindingMaps.mapBindings(component, view, 4, null, ActivityBarcodeScannerBindingImpl.viewsWithIds);
            DecoratedBarcodeView barcodeView = (DecoratedBarcodeView) bindings[1];
            AppCompatImageButton firstButton = (AppCompatImageButton) bindings[2];
            AppCompatImageButton secondButton = (AppCompatImageButton) bindings[3];
            FrameLayout rootLayout = (FrameLayout) bindings[0];
            // The constructor receives the three child views and the root, so no cast of the
            // bindings array is repeated later.
            ActivityBarcodeScannerBindingImpl binding = new ActivityBarcodeScannerBindingImpl(component, view,
                barcodeView, firstButton, secondButton, rootLayout);
            binding.dirtyFlags = -1L;
            // After mapBindings has read the root's plain tag, that tag is no longer needed, so it
            // is cleared through the binding's rootLayout field. The binding itself is stored
            // under the separate R.id.dataBinding key on the next line.
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_barcode_scanner is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/dialog_ordering_created_0".equals(tag)) {
            // Seven slots, 0 to 6. The image view and two of the text views are cast here but not
            // handed to the constructor. Only the animation view, slot 1, and the text views in
            // slots 2 and 3 become constructor arguments.
            Object viewIds = DialogOrderingCreatedBindingImpl.viewsWithIds;
            Object[] bindings = ViewDataBindingMaps.mapBindings(component, view, 7, null, DialogOrderingCreatedBindingImpl.viewsWithIds);
            AppCompatImageView imageView = (AppCompatImageView) bindings[4];
            LottieAnimationView animationView = (LottieAnimationView) bindings[1];
            MaterialTextView primaryTextView = (MaterialTextView) bindings[2];
            MaterialTextView footerTextView = (MaterialTextView) bindings[6];
            MaterialTextView secondaryTextView = (MaterialTextView) bindings[3];
            MaterialTextView detailsTextView = (MaterialTextView) bindings[5];
            DialogOrderingCreatedBindingImpl binding = new DialogOrderingCreatedBindingImpl(component, view,
                animationView, primaryTextView, secondaryTextView);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // Clears the plain tags of the three views the binding keeps, just as the root's tag
            // is cleared first.
            binding.animationView.setTag(null);
            binding.primaryTextView.setTag(null);
            binding.secondaryTextView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_ordering_created is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/dialog_ordering_not_pay_0".equals(tag)) {
            Object viewIds = DialogOrderingNotPayBindingImpl.viewsWithIds;
            // Five slots, 0 to 4. Of these, only the animation view in slot 1 and the text view in
            // slot 2 go to the constructor.
            Object[] bindings = ViewDataBindingMaps.mapBindings(component, view, 5, null, DialogOrderingNotPayBindingImpl.viewsWithIds);
            AppCompatImageView imageView = (AppCompatImageView) bindings[3];
            LottieAnimationView animationView = (LottieAnimationView) bindings[1];
            MaterialTextView footerTextView = (MaterialTextView) bindings[4];
            MaterialTextView primaryTextView = (MaterialTextView) bindings[2];
            DialogOrderingNotPayBindingImpl binding = new DialogOrderingNotPayBindingImpl(component, view,
                animationView, primaryTextView);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // Clears only the tags of the two views passed in, in the same order as case 3.
            binding.animationView.setTag(null);
            binding.primaryTextView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_ordering_not_pay is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/dialog_show_qr_code_0".equals(tag)) {
            // This constructor takes only the component and the root view, so all view lookup and
            // priming for this layout happens inside it. Cases 10, 14, 15, 18, 20, 22, 23, 24 and
            // 31 follow the same shape.
            return new DialogShowQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_show_qr_code is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/fragment_delete_account_first_step_0".equals(tag)) {
            Object viewIds = FragmentDeleteAccountFirstStepBindingImpl.viewsWithIds;
            // Five slots: the app bar in 1, the toolbar in 2, the text view in 3 and the button in
            // 4. Only the button and the toolbar reach the constructor.
            Object[] bindings = ViewDataBindingMaps.mapBindings(component, view, 5, null,
                FragmentDeleteAccountFirstStepBindingImpl.viewsWithIds);
            AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
            MaterialTextView textView = (MaterialTextView) bindings[3];
            MaterialButton button = (MaterialButton) bindings[4];
            Toolbar toolbar = (Toolbar) bindings[2];
            FragmentDeleteAccountFirstStepBindingImpl binding = new FragmentDeleteAccountFirstStepBindingImpl(component,
                view, button, toolbar);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_delete_account_first_step is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/fragment_loyalty_onboarding_0".equals(tag)) {
            Object viewIds = FragmentLoyaltyOnboardingBindingImpl.viewsWithIds;
            // Cases 7, 8, 9, 11, 12 and 13 share one shape. There are four slots, with the image
            // in 1, the animation in 2 and the text view in 3, and the constructor receives none
            // of the child views.
            Object[] bindings = ViewDataBindingMaps.mapBindings(component, view, 4, null,
                FragmentLoyaltyOnboardingBindingImpl.viewsWithIds);
            AppCompatImageView imageView = (AppCompatImageView) bindings[1];
            AppCompatTextView textView = (AppCompatTextView) bindings[3];
            LottieAnimationView animationView = (LottieAnimationView) bindings[2];
            // The third argument passed here is 0, whereas case 16 passes 1. Keep the value when
            // you copy this case for another layout.
            FragmentLoyaltyOnboardingBindingImpl binding = new FragmentLoyaltyOnboardingBindingImpl(component, view, 0);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_loyalty_onboarding is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/fragment_map_onboarding_0".equals(tag)) {
            Object viewIds = FragmentMapOnboardingBindingImpl.viewsWithIds;
            // Same four-slot layout as case 7, with the same slot order.
            Object[] bindings = ViewDataBindingMaps.mapBindings(component, view, 4, null, FragmentMapOnboardingBindingImpl.viewsWithIds);
            AppCompatImageView imageView = (AppCompatImageView) bindings[1];
            AppCompatTextView textView = (AppCompatTextView) bindings[3];
            LottieAnimationView animationView = (LottieAnimationView) bindings[2];
            FragmentMapOnboardingBindingImpl binding = new FragmentMapOnboardingBindingImpl(component, view, 0);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_map_onboarding is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/fragment_menu_onboarding_0".equals(tag)) {
            Object viewIds = FragmentMenuOnboardingBindingImpl.viewsWithIds;
            // Same four-slot layout as case 7, with the same slot order.
            Object[] bindings = ViewDataBindingMaps.mapBindings(component, view, 4, null, FragmentMenuOnboardingBindingImpl.viewsWithIds);
            AppCompatImageView imageView = (AppCompatImageView) bindings[1];
            AppCompatTextView textView = (AppCompatTextView) bindings[3];
            LottieAnimationView animationView = (LottieAnimationView) bindings[2];
            FragmentMenuOnboardingBindingImpl binding = new FragmentMenuOnboardingBindingImpl(component, view, 0);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_menu_onboarding is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/fragment_onboarding_view_pager_0".equals(tag)) {
            return new FragmentOnboardingViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_view_pager is invalid. Received: " + tag);
        }
        case 11: {
          if ("layout/fragment_promotions_onboarding_0".equals(tag)) {
            Object viewIds = FragmentPromotionsOnboardingBindingImpl.viewsWithIds;
            // Same four-slot layout as case 7, with the same slot order.
            Object[] bindings = ViewDataBindingMaps.mapBindings(component, view, 4, null,
                FragmentPromotionsOnboardingBindingImpl.viewsWithIds);
            AppCompatImageView imageView = (AppCompatImageView) bindings[1];
            AppCompatTextView textView = (AppCompatTextView) bindings[3];
            LottieAnimationView animationView = (LottieAnimationView) bindings[2];
            FragmentPromotionsOnboardingBindingImpl binding = new FragmentPromotionsOnboardingBindingImpl(component,
                view, 0);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_promotions_onboarding is invalid. Received: " + tag);
        }
        case 12: {
          if ("layout/fragment_push_onboarding_0".equals(tag)) {
            Object viewIds = FragmentPushOnboardingBindingImpl.viewsWithIds;
            // Same four-slot layout as case 7, with the same slot order.
            Object[] bindings = ViewDataBindingMaps.mapBindings(component, view, 4, null, FragmentPushOnboardingBindingImpl.viewsWithIds);
            AppCompatImageView imageView = (AppCompatImageView) bindings[1];
            AppCompatTextView textView = (AppCompatTextView) bindings[3];
            LottieAnimationView animationView = (LottieAnimationView) bindings[2];
            FragmentPushOnboardingBindingImpl binding = new FragmentPushOnboardingBindingImpl(component, view, 0);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_push_onboarding is invalid. Received: " + tag);
        }
        case 13: {
          if ("layout/fragment_referral_system_onboarding_0".equals(tag)) {
            Object viewIds = FragmentReferralSystemOnboardingBindingImpl.viewsWithIds;
            // Same four-slot layout as case 7, with the same slot order.
            Object[] bindings = ViewDataBindingMaps.mapBindings(component, view, 4, null,
                FragmentReferralSystemOnboardingBindingImpl.viewsWithIds);
            AppCompatImageView imageView = (AppCompatImageView) bindings[1];
            AppCompatTextView textView = (AppCompatTextView) bindings[3];
            LottieAnimationView animationView = (LottieAnimationView) bindings[2];
            FragmentReferralSystemOnboardingBindingImpl binding = new FragmentReferralSystemOnboardingBindingImpl(component,
                view, 0);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_referral_system_onboarding is invalid. Received: " + tag);
        }
        case 14: {
          if ("layout/fragment_search_offers_0".equals(tag)) {
            return new FragmentSearchOffersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_offers is invalid. Received: " + tag);
        }
        case 15: {
          if ("layout/fragment_sign_up_by_loyalty_card_0".equals(tag)) {
            return new FragmentSignUpByLoyaltyCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up_by_loyalty_card is invalid. Received: " + tag);
        }
        case 16: {
          if ("layout/fragment_splash_0".equals(tag)) {
            // A single slot for the root and no id table, like case 1. The constructor's third
            // argument here is 1, not 0.
            Object[] bindings = ViewDataBindingMaps.mapBindings(component, view, 1, null, null);
            FragmentSplashBindingImpl binding = new FragmentSplashBindingImpl(component, view, 1);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case 17: {
          if ("layout/item_append_0".equals(tag)) {
            Object viewIds = ItemAppendBindingImpl.viewsWithIds;
            // Two slots: the FrameLayout root in 0 and the progress bar in 1, which is the only
            // child handed to the constructor.
            Object[] bindings = ViewDataBindingMaps.mapBindings(component, view, 2, null, ItemAppendBindingImpl.viewsWithIds);
            ProgressBar progressBar = (ProgressBar) bindings[1];
            ItemAppendBindingImpl binding = new ItemAppendBindingImpl(component, view, progressBar);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_append is invalid. Received: " + tag);
        }
        case 18: {
          if ("layout/item_offer_0".equals(tag)) {
            return new ItemOfferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_offer is invalid. Received: " + tag);
        }
        case 19: {
          if ("layout/item_offer_novelty_0".equals(tag)) {
            Object viewIds = ItemOfferNoveltyBindingImpl.viewsWithIds;
            // Two slots: the card root in 0 and the ComposeView in 1, which the constructor
            // receives.
            Object[] bindings = ViewDataBindingMaps.mapBindings(component, view, 2, null, ItemOfferNoveltyBindingImpl.viewsWithIds);
            ComposeView composeView = (ComposeView) bindings[1];
            ItemOfferNoveltyBindingImpl binding = new ItemOfferNoveltyBindingImpl(component, view, composeView);
            binding.dirtyFlags = -1L;
            ((MaterialCardView) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_offer_novelty is invalid. Received: " + tag);
        }
        case 20: {
          if ("layout/layout_stub_empty_offers_0".equals(tag)) {
            return new LayoutStubEmptyOffersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_stub_empty_offers is invalid. Received: " + tag);
        }
        case 21: {
          if ("layout/layout_stub_empty_page_0".equals(tag)) {
            Object viewIds = LayoutStubEmptyPageBindingImpl.viewsWithIds;
            // Three slots. As in case 2, the ConstraintLayout root from slot 0 goes into the
            // constructor as rootLayout, and its tag is later cleared through that field. The
            // image and text view in slots 1 and 2 are cast but not passed.
            Object[] bindings = ViewDataBindingMaps.mapBindings(component, view, 3, null, LayoutStubEmptyPageBindingImpl.viewsWithIds);
            AppCompatImageView imageView = (AppCompatImageView) bindings[1];
            MaterialTextView textView = (MaterialTextView) bindings[2];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            LayoutStubEmptyPageBindingImpl binding = new LayoutStubEmptyPageBindingImpl(component, view, rootLayout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            // Stores the binding under the R.id.dataBinding key, the same thing setRootTag does in
            // the other cases.
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for layout_stub_empty_page is invalid. Received: " + tag);
        }
        case 22: {
          if ("layout/layout_stub_empty_promotions_0".equals(tag)) {
            return new LayoutStubEmptyPromotionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_stub_empty_promotions is invalid. Received: " + tag);
        }
        case 23: {
          if ("layout/layout_stub_empty_search_0".equals(tag)) {
            return new LayoutStubEmptySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_stub_empty_search is invalid. Received: " + tag);
        }
        case 24: {
          if ("layout/layout_stub_error_list_0".equals(tag)) {
            return new LayoutStubErrorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_stub_error_list is invalid. Received: " + tag);
        }
        case 25: {
          if ("layout/layout_stub_search_offers_0".equals(tag)) {
            Object viewIds = LayoutStubSearchOffersBindingImpl.viewsWithIds;
            // Same three-slot layout and the same steps as case 21.
            Object[] bindings = ViewDataBindingMaps.mapBindings(component, view, 3, null, LayoutStubSearchOffersBindingImpl.viewsWithIds);
            AppCompatImageView imageView = (AppCompatImageView) bindings[1];
            MaterialTextView textView = (MaterialTextView) bindings[2];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            LayoutStubSearchOffersBindingImpl binding = new LayoutStubSearchOffersBindingImpl(component, view, rootLayout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for layout_stub_search_offers is invalid. Received: " + tag);
        }
        case 26: {
          if ("layout/material_alert_dialog_0".equals(tag)) {
            // The id table is null, so all four slots are filled through tags alone. The text
            // views sit in slots 1 to 3 in top, middle, bottom order, while the constructor takes
            // them bottom first.
            Object[] bindings = ViewDataBindingMaps.mapBindings(component, view, 4, null, null);
            MaterialTextView bottomTextView = (MaterialTextView) bindings[3];
            MaterialTextView middleTextView = (MaterialTextView) bindings[2];
            MaterialTextView topTextView = (MaterialTextView) bindings[1];
            MaterialAlertDialogBindingImpl binding = new MaterialAlertDialogBindingImpl(component, view, bottomTextView,
                middleTextView, topTextView);
            binding.dirtyFlags = -1L;
            ((LinearLayoutCompat) bindings[0]).setTag(null);
            // Clears the tags of all three text views, because each of them is held by the
            // binding.
            binding.bottomTextView.setTag(null);
            binding.middleTextView.setTag(null);
            binding.topTextView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for material_alert_dialog is invalid. Received: " + tag);
        }
        case 27: {
          if ("layout/material_dialog_progress_layout_0".equals(tag)) {
            // A single slot whose root is a ProgressBar rather than a layout container, so the
            // cast below names that type.
            Object[] bindings = ViewDataBindingMaps.mapBindings(component, view, 1, null, null);
            MaterialDialogProgressLayoutBindingImpl binding = new MaterialDialogProgressLayoutBindingImpl(component,
                view, 0);
            binding.dirtyFlags = -1L;
            ((ProgressBar) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for material_dialog_progress_layout is invalid. Received: " + tag);
        }
        case 28: {
          if ("layout/ordering_date_time_bottom_sheet_dialog_0".equals(tag)) {
            Object viewIds = OrderingDateTimeBottomSheetDialogBindingImpl.viewsWithIds;
            // Six slots: the text view in 1, the pickers container in 2, the number picker in 3,
            // the time picker in 4 and the button in 5. The container is not passed to the
            // constructor.
            Object[] bindings = ViewDataBindingMaps.mapBindings(component, view, 6, null,
                OrderingDateTimeBottomSheetDialogBindingImpl.viewsWithIds);
            MaterialButton button = (MaterialButton) bindings[5];
            NumberPicker numberPicker = (NumberPicker) bindings[3];
            LinearLayoutCompat pickersLayout = (LinearLayoutCompat) bindings[2];
            TimePicker timePicker = (TimePicker) bindings[4];
            MaterialTextView textView = (MaterialTextView) bindings[1];
            // The argument order is button, number picker, time picker, which differs from the
            // slot order, so check it when the layout changes.
            OrderingDateTimeBottomSheetDialogBindingImpl binding = new OrderingDateTimeBottomSheetDialogBindingImpl(component,
                view, button, numberPicker, timePicker);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for ordering_date_time_bottom_sheet_dialog is invalid. Received: " + tag);
        }
        case 29: {
          if ("layout/profile_date_picker_bottom_sheet_dialog_0".equals(tag)) {
            Object viewIds = ProfileDatePickerBottomSheetDialogBindingImpl.viewsWithIds;
            // Four slots with a LinearLayout root: the text view in 1, the date picker in 2 and
            // the button in 3. Only the button and the picker are passed on.
            Object[] bindings = ViewDataBindingMaps.mapBindings(component, view, 4, null,
                ProfileDatePickerBottomSheetDialogBindingImpl.viewsWithIds);
            MaterialButton button = (MaterialButton) bindings[3];
            DatePicker datePicker = (DatePicker) bindings[2];
            MaterialTextView textView = (MaterialTextView) bindings[1];
            ProfileDatePickerBottomSheetDialogBindingImpl binding = new ProfileDatePickerBottomSheetDialogBindingImpl(component,
                view, button, datePicker);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for profile_date_picker_bottom_sheet_dialog is invalid. Received: " + tag);
        }
        case 30: {
          if ("layout/profile_gender_type_bottom_sheet_dialog_0".equals(tag)) {
            // This class names its id table sViewsWithIds, and below its dirty field mDirtyFlags,
            // unlike the other binding classes. Edits here must use those names.
            Object viewIds = ProfileGenderTypeBottomSheetDialogBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBindingMaps.mapBindings(component, view, 4, null,
                ProfileGenderTypeBottomSheetDialogBindingImpl.sViewsWithIds);
            // The button is in slot 3, the number picker in slot 2 and the text view in slot 1.
            // The constructor gets the button and the picker.
            MaterialButton button = (MaterialButton) bindings[3];
            NumberPicker numberPicker = (NumberPicker) bindings[2];
            MaterialTextView textView = (MaterialTextView) bindings[1];
            ProfileGenderTypeBottomSheetDialogBindingImpl binding = new ProfileGenderTypeBottomSheetDialogBindingImpl(component,
                view, button, numberPicker);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for profile_gender_type_bottom_sheet_dialog is invalid. Received: " + tag);
        }
        case 31: {
          if ("layout/progress_layout_0".equals(tag)) {
            // The constructor does all setup, as in case 5.
            return new ProgressLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for progress_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layout id missing from layoutIds. A null result lets a caller that
    // combines several mappers try the next one.
    return null;
  }

  /**
   * A variant for layouts whose binding spans several root views. It returns null for an empty
   * array.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early avoids reading views[0] from an empty array.
    if(views.length == 0) {
      return null;
    }
    // Even when the layout is known, the only action is to require a tag on the first view. Every
    // path of this method then returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root tag string back to its layout resource id. Both an unknown tag and a null tag give
   * 0.
   */
  @Override
  public final int getLayoutId(String tag) {
    // HashMap accepts a null key, so this check is what turns a null tag into 0 rather than a
    // lookup.
    if (tag == null) {
      return 0;
    }
    // The lookup result is boxed, so the null test on the next line is needed before it is unboxed
    // to an int. For example, "layout/item_offer_0" gives R.layout.item_offer, which getDataBinder
    // then turns into case 18.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name using the table in InnerBrLookup. For example, 8
   * gives "title" and 11 gives "viewModel".
   */
  @Override
  public final String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id it does not hold, such as 13 or any negative number,
    // so callers must allow for a null name.
    return InnerBrLookup.keys.get(localId);
  }

  /**
   * Tag-to-layout table for getLayoutId. Because it lives in a nested class, Java runs its static
   * block the first time sKeys is read, not when the outer class loads.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Keyed by the exact root tag strings checked in getDataBinder, with one entry for each of the
     * 31 layouts.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(31);

    static {
      // Each key here must match the string compared in the corresponding switch case character
      // for character. Otherwise getLayoutId and getDataBinder disagree about which tag belongs to
      // which layout.
      sKeys.put("layout/activity_auth_0", R.layout.activity_auth);
      sKeys.put("layout/activity_barcode_scanner_0", R.layout.activity_barcode_scanner);
      sKeys.put("layout/dialog_ordering_created_0", R.layout.dialog_ordering_created);
      sKeys.put("layout/dialog_ordering_not_pay_0", R.layout.dialog_ordering_not_pay);
      sKeys.put("layout/dialog_show_qr_code_0", R.layout.dialog_show_qr_code);
      sKeys.put("layout/fragment_delete_account_first_step_0", R.layout.fragment_delete_account_first_step);
      sKeys.put("layout/fragment_loyalty_onboarding_0", R.layout.fragment_loyalty_onboarding);
      sKeys.put("layout/fragment_map_onboarding_0", R.layout.fragment_map_onboarding);
      sKeys.put("layout/fragment_menu_onboarding_0", R.layout.fragment_menu_onboarding);
      sKeys.put("layout/fragment_onboarding_view_pager_0", R.layout.fragment_onboarding_view_pager);
      sKeys.put("layout/fragment_promotions_onboarding_0", R.layout.fragment_promotions_onboarding);
      sKeys.put("layout/fragment_push_onboarding_0", R.layout.fragment_push_onboarding);
      sKeys.put("layout/fragment_referral_system_onboarding_0", R.layout.fragment_referral_system_onboarding);
      sKeys.put("layout/fragment_search_offers_0", R.layout.fragment_search_offers);
      sKeys.put("layout/fragment_sign_up_by_loyalty_card_0", R.layout.fragment_sign_up_by_loyalty_card);
      sKeys.put("layout/fragment_splash_0", R.layout.fragment_splash);
      sKeys.put("layout/item_append_0", R.layout.item_append);
      sKeys.put("layout/item_offer_0", R.layout.item_offer);
      sKeys.put("layout/item_offer_novelty_0", R.layout.item_offer_novelty);
      sKeys.put("layout/layout_stub_empty_offers_0", R.layout.layout_stub_empty_offers);
      sKeys.put("layout/layout_stub_empty_page_0", R.layout.layout_stub_empty_page);
      sKeys.put("layout/layout_stub_empty_promotions_0", R.layout.layout_stub_empty_promotions);
      sKeys.put("layout/layout_stub_empty_search_0", R.layout.layout_stub_empty_search);
      sKeys.put("layout/layout_stub_error_list_0", R.layout.layout_stub_error_list);
      sKeys.put("layout/layout_stub_search_offers_0", R.layout.layout_stub_search_offers);
      sKeys.put("layout/material_alert_dialog_0", R.layout.material_alert_dialog);
      sKeys.put("layout/material_dialog_progress_layout_0", R.layout.material_dialog_progress_layout);
      sKeys.put("layout/ordering_date_time_bottom_sheet_dialog_0", R.layout.ordering_date_time_bottom_sheet_dialog);
      sKeys.put("layout/profile_date_picker_bottom_sheet_dialog_0", R.layout.profile_date_picker_bottom_sheet_dialog);
      sKeys.put("layout/profile_gender_type_bottom_sheet_dialog_0", R.layout.profile_gender_type_bottom_sheet_dialog);
      sKeys.put("layout/progress_layout_0", R.layout.progress_layout);
    }
  }

  /**
   * Fixed table from binding variable ids to variable names, read only through
   * convertBrIdToString.
   */
  public static class InnerBrLookup {
    // Names of the binding variables, indexed by their BR ids.
    static final SparseArray<String> keys = new SparseArray<String>(13);
    static {
      // Sized for exactly the 13 entries, ids 0 to 12.
      // Id 0, "_all", is the reserved id that stands for every property at once. The variable
      // names follow it in alphabetical order.
      keys.put(0, "_all");
      // The ids of the binding variables must stay equal to these positions, or
      // convertBrIdToString will report the wrong name for an id.
      keys.put(1, "dateTime");
      keys.put(2, "holder");
      keys.put(3, "is12HourFormat");
      keys.put(4, "item");
      keys.put(5, "message");
      keys.put(6, "preOrderNumber");
      keys.put(7, "subTitle");
      keys.put(8, "title");
      keys.put(9, "uiState");
      keys.put(10, "useProhibitedLocale");
      keys.put(11, "viewModel");
      keys.put(12, "visibility");
    }
  }
}
