/*
 * Routes a navigation controller to the screen that matches a push notification's type, then stops
 * observing the controller's live data. An instance serves as the callback for an observer of
 * liveNavController, with the activity as lifecycle owner. When a controller arrives, it picks
 * destination or action ids from notificationType and, for some types, from clickAction. It passes
 * those ids, and for many types the extras bundle, to navigateWithActions, or it calls
 * popToStartDestination.
 */
package ua.com.wl.presentation.screens.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.core.extensions.navigation.navigateWithActions
import ua.com.wl.core.extensions.navigation.popToStartDestination

/**
 * The activity must be the same owner the observer was registered with, because it is used to
 * remove that owner's observers afterwards.
 */
internal class MainRouteNavigation(
        private val notificationType: String?,
        private val extras: Bundle?,
        private val clickAction: String?,
        private val liveNavController: LiveData<NavController>,
        private val activity: AppCompatActivity
): Function1<NavController?, Unit> {
    /**
     * Unknown notification types, and a show_notification whose click action is not
     * NOTIFICATIONS_CATEGORY, match no branch, so no navigation takes place.
     */
    override fun invoke(navController: NavController?) {
        // The try/finally makes sure the observer removal below still runs when a navigation call
        // throws.
        try {
            // Each branch forces navController to be non-null with !!, so a null value throws
            // NullPointerException, which propagates once the finally block has run.
            when (notificationType) {
                "campaign_refsys_bonuses",
                "bonuses_removal" -> navController!!.navigateWithActions(
                    listOf(R.id.transactionsHistory),
                    null
                )

                "show_shop" -> navController!!.navigateWithActions(listOf(
                    R.id.action_global_establishments, R.id.shop
                ), extras)

                "show_offer" -> navController!!.navigateWithActions(
                    listOf(R.id.offer),
                    extras
                )

                "show_promotion" -> navController!!.navigateWithActions(
                    listOf(R.id.promotion),
                    extras
                )

                "show_pre_order" -> navController!!.navigateWithActions(
                    listOf(R.id.preOrder),
                    extras
                )

                "show_news_item" -> navController!!.navigateWithActions(
                    listOf(R.id.newsFeed, R.id.article),
                    extras
                )

                "show_table_reservation" -> navController!!.navigateWithActions(
                    listOf(R.id.bookings, R.id.booking),
                    extras
                )

                "rank_reached" -> navController!!.navigateWithActions(listOf(R.id.ranks), null)

                "friend_invitation" -> navController!!.navigateWithActions(
                    listOf(R.id.inviteFragment),
                    null
                )

                "show_charity" -> navController!!.navigateWithActions(listOf(
                    R.id.socialProjects, R.id.socialProjectDetail
                ), extras)

                "new_order" -> navController!!.navigateWithActions(
                    listOf(R.id.rateOrder),
                    extras
                )

                "thread_was_closed",
                "thread_new_message"-> navController!!.navigateWithActions(
                    listOf(R.id.feedback, R.id.action_feedbackFragment_to_threadFragment),
                    extras
                )

                "show_notification" -> when(clickAction) {
                    "NOTIFICATIONS_CATEGORY" -> navController!!.navigateWithActions(
                        listOf(R.id.action_global_notifications_history),
                        null
                    )
                }

                "show_qr_code",
                "cash_back",
                "bonuses_reward",
                "shop_reward" -> when(clickAction) {
                    "YOU_BLOCKED",
                    "YOU_UNBLOCKED" -> navController!!.popToStartDestination()
                    else -> navController!!.navigateWithActions(listOf(R.id.transactionsHistory), null)
                }

                "show_coupon" -> navController!!.navigateWithActions(listOf(
                    R.id.coupons, R.id.coupon
                ), extras)
            }
        } finally {
            // Removes every observer the activity owns on liveNavController, so routing happens on
            // the first value only.
            liveNavController.removeObservers(activity)
        }
    }
}
