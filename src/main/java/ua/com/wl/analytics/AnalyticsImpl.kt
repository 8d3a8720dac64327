/*
 * Reports user actions to Firebase Analytics by implementing the Analytics interface with one
 * method per event. Each method builds a single logEvent call on the shared FirebaseAnalytics
 * instance and returns nothing, so callers just invoke the method at the moment the action
 * happens. Most methods send a custom snake_case event with no parameters, while commerce, search
 * and login style calls use the predefined FirebaseAnalytics.Event names and Param keys so
 * Firebase reports can recognise them. Calls are independent: no order is required and no state is
 * kept besides the analytics handle.
 */
package ua.com.wl.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

class AnalyticsImpl : Analytics {
    /**
     * Resolved once, when the object is constructed, through the default Firebase app, so that app
     * has to be initialized before an AnalyticsImpl is created; every method below logs through
     * this one instance.
     */
    private val analytics = Firebase.analytics

    override fun logLocationDelivery() {
        // A null bundle sends the event with no parameters; every parameterless custom event in
        // this class repeats the same pattern.
        analytics.logEvent("location_delivery", null)
    }

    override fun logInviteFriendsShare() {
        analytics.logEvent("invite_friends_share", null)
    }

    override fun logRecapThird() {
        analytics.logEvent("recap_third", null)
    }

    override fun logRecapSixth() {
        analytics.logEvent("recap_sixth", null)
    }

    override fun logInviteFriendsTelegram() {
        analytics.logEvent("invite_friends_telegram", null)
    }

    override fun logFaqSelectedWhatCashback() {
        analytics.logEvent("faq_selected_what_cashback", null)
    }

    override fun logFaqSelectedWhatRank() {
        analytics.logEvent("faq_selected_what_rank", null)
    }

    override fun logLocationContactsSite() {
        analytics.logEvent("location_contacts_site", null)
    }

    override fun logLocationRewardsRewardFromLocation() {
        analytics.logEvent("location_rewards_reward_from_location", null)
    }

    override fun logTutorialBegin() {
        // The predefined Event constant is used instead of a literal string so Firebase treats
        // this as its built-in tutorial event rather than a custom one.
        analytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN, null)
    }

    override fun logLocationRoute() {
        analytics.logEvent("location_route", null)
    }

    override fun logSignUp() {
        analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, null)
    }

    override fun logAboutDeveloperShow() {
        analytics.logEvent("about_developer_show", null)
    }

    override fun logLogin() {
        analytics.logEvent(FirebaseAnalytics.Event.LOGIN, null)
    }

    override fun logLocationContactsPhone() {
        analytics.logEvent("location_contacts_phone", null)
    }

    override fun logFeedbackShow() {
        analytics.logEvent("feedback_show", null)
    }

    override fun logRecapFifth() {
        analytics.logEvent("recap_fifth", null)
    }

    override fun logFaqSelectedHowRank() {
        analytics.logEvent("faq_selected_how_rank", null)
    }

    override fun logInviteFriendsViber() {
        analytics.logEvent("invite_friends_viber", null)
    }

    override fun logLocationShow() {
        analytics.logEvent("location_show", null)
    }

    override fun logLocationContactsInstagram() {
        analytics.logEvent("location_contacts_instagram", null)
    }

    override fun logLocationWorkingHours() {
        analytics.logEvent("location_working_hours", null)
    }

    override fun logSearch(term: String) {
        // The ktx logEvent builder assembles the parameter bundle; the term is sent as given, so
        // an empty search string is still logged.
        analytics.logEvent(FirebaseAnalytics.Event.SEARCH) {
            param(FirebaseAnalytics.Param.SEARCH_TERM, term)
        }
    }

    override fun logAboutDeveloperOrder() {
        analytics.logEvent("about_developer_order", null)
    }

    /**
     * Uses a plain Bundle rather than the ktx builder because name may be null: Bundle.putString
     * accepts a null value while the builder's String param does not.
     */
    override fun logRemoveFromCart(id: Long, name: String?) {
        val bundle = Bundle()
        // ITEM_ID is sent as text, so an id of 42 becomes "42".
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id.toString())
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        analytics.logEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART, bundle)
    }

    override fun logFaqSelectedHowCoupon() {
        analytics.logEvent("faq_selected_how_coupon", null)
    }

    override fun logFaqSelectedWhatBonuses() {
        analytics.logEvent("faq_selected_what_bonuses", null)
    }

    override fun logVoipVoiceError() {
        analytics.logEvent("voip_voice_error", null)
    }

    override fun logFaqSelectedHowSocial() {
        analytics.logEvent("faq_selected_how_social", null)
    }

    override fun logFaqSelectedHowInvite() {
        analytics.logEvent("faq_selected_how_invite", null)
    }

    override fun logSelectContent(id: Long, name: String) {
        // Both parameters here are non-null, so the builder form works; the id is turned into text
        // the same way as for the cart events.
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT) {
            param(FirebaseAnalytics.Param.ITEM_ID, id.toString())
            param(FirebaseAnalytics.Param.ITEM_NAME, name)
        }
    }

    override fun logMonoPromo() {
        analytics.logEvent("mono_promo", null)
    }

    override fun logFeedbackNewThread() {
        analytics.logEvent("feedback_new_thread", null)
    }

    override fun logLocationContacts() {
        analytics.logEvent("location_contacts", null)
    }

    override fun logAddShippingInfo(type: String) {
        // The shipping type string goes straight into SHIPPING_TIER without any check or mapping.
        analytics.logEvent(FirebaseAnalytics.Event.ADD_SHIPPING_INFO) {
            param(FirebaseAnalytics.Param.SHIPPING_TIER, type)
        }
    }

    override fun logLocationRewardsCashbackFromCheck() {
        analytics.logEvent("location_rewards_cashback_from_check", null)
    }

    override fun logEarnVirtualCurrency(virtualCurrencyName: String?) {
        // A Bundle is used again because the currency name may be null; with null the key is
        // stored without a value.
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, virtualCurrencyName)
        analytics.logEvent(FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY, bundle)
    }

    override fun logRecapFourth() {
        analytics.logEvent("recap_fourth", null)
    }

    override fun logRecapSeventh() {
        analytics.logEvent("recap_seventh", null)
    }

    override fun logLocationAbout() {
        analytics.logEvent("location_about", null)
    }

    override fun logDeliveryAddressAdd() {
        analytics.logEvent("delivery_address_add", null)
    }

    override fun logFaqFeedback() {
        analytics.logEvent("faq_feedback", null)
    }

    override fun logFaqSelectedHowEvaluate() {
        analytics.logEvent("faq_selected_how_evaluate", null)
    }

    override fun logAddToCart(id: Long, name: String?) {
        // Same shape as logRemoveFromCart, differing only in the event constant, so both cart
        // events carry matching ITEM_ID and ITEM_NAME values.
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id.toString())
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        analytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle)
    }

    override fun logViewPromotion(id: Long, name: String) {
        // Promotion events use the PROMOTION_ID and PROMOTION_NAME keys instead of the item keys
        // used by logViewItem.
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_PROMOTION) {
            param(FirebaseAnalytics.Param.PROMOTION_ID, id.toString())
            param(FirebaseAnalytics.Param.PROMOTION_NAME, name)
        }
    }

    override fun logFaqSelectedHowBook() {
        analytics.logEvent("faq_selected_how_book", null)
    }

    override fun logInviteFriendsQr() {
        analytics.logEvent("invite_friends_qr", null)
    }

    override fun logVoipVoiceSuccessfulSecond() {
        analytics.logEvent("voip_voice_successful_second", null)
    }

    override fun logFaqShow() {
        analytics.logEvent("faq_show", null)
    }

    override fun logViewItem(id: Long, name: String) {
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM) {
            param(FirebaseAnalytics.Param.ITEM_ID, id.toString())
            param(FirebaseAnalytics.Param.ITEM_NAME, name)
        }
    }

    override fun logRecapFirst() {
        analytics.logEvent("recap_first", null)
    }

    override fun logInviteFriendsWhatsapp() {
        analytics.logEvent("invite_friends_whatsapp", null)
    }

    override fun logPurchase() {
        // Logged as the standard PURCHASE event with no parameters, so no value, currency or item
        // list is attached.
        analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, null)
    }

    override fun logRecapSecond() {
        analytics.logEvent("recap_second", null)
    }

    override fun logVoipVoiceSuccessful() {
        analytics.logEvent("voip_voice_successful", null)
    }

    override fun logLocationImages() {
        analytics.logEvent("location_images", null)
    }

    override fun logFaqSelectedHowCashback() {
        analytics.logEvent("faq_selected_how_cashback", null)
    }

    override fun logLocationRewards() {
        analytics.logEvent("location_rewards", null)
    }

    override fun logDeliveryAddressDelete() {
        analytics.logEvent("delivery_address_delete", null)
    }

    override fun logFaqSelectedHowBonuses() {
        analytics.logEvent("faq_selected_how_bonuses", null)
    }

    override fun logFeedbackNewThreadCreated() {
        analytics.logEvent("feedback_new_thread_created", null)
    }

    override fun logViewCart() {
        // Viewing the cart is also sent bare, without the items currently in it.
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_CART, null)
    }

    override fun logDeliveryAddressEdit() {
        analytics.logEvent("delivery_address_edit", null)
    }

    override fun logLocationRewardsCashbackFromLocation() {
        // Custom names must fit Firebase's 40-character event name limit; this one,
        // location_rewards_cashback_from_location, is 39 characters, the longest here.
        analytics.logEvent("location_rewards_cashback_from_location", null)
    }

    override fun logRecapEighth() {
        analytics.logEvent("recap_eighth", null)
    }

    override fun logLocationContactsFacebook() {
        analytics.logEvent("location_contacts_facebook", null)
    }

    override fun logNoQrCodesButtonClick() {
        // Sent with no parameters, so the event records only that the button was pressed, not the
        // screen or state it came from.
        analytics.logEvent("no_qr_codes_button_click", null)
    }
}
