/*
 * Shows the consumer's notification history as a paged list. The screen collects the view model's
 * pagingData and shows a shimmer until the first items arrive. After that it draws headers with
 * HistorySeparator and each notification as a card. The card's title and body come from
 * notificationTitle and notificationBody, which choose a wording by the notification's key and
 * fall back to the text the notification carries. The toolbar's back action pops the back stack.
 */
package ua.com.wl.presentation.screens.history.notifications

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.api.responses.history.notifications.NotificationResponse
import ua.com.wl.presentation.compose.common_view.toolbar
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.cardTitleTextStyle
import ua.com.wl.presentation.screens.history.HistorySeparator
import ua.com.wl.utils.ioDispatcher

/** The notifications the consumer was sent, newest first, under day headers. */
@Composable
fun NotificationsHistoryScreen(
    viewModel: NotificationsHistoryFragmentVM,
    navController: NavController?
) {
    // Collected on ioDispatcher; reading items[i] below also makes the pager load further pages as
    // the list scrolls.
    val items = viewModel.pagingData.collectAsLazyPagingItems(ioDispatcher)
    val context = LocalContext.current
    Scaffold(
        topBar = { toolbar(R.string.NOTIFICATIONS_HISTORY, onNavigationClick = { navController?.popBackStack() }) },
        containerColor = colorResource(R.color.color_background_primary)
    ) { padding ->
        if (items.loadState.refresh is LoadState.Loading && items.itemCount == 0) {
            // The shimmer shows only while the first refresh runs with nothing loaded; a refresh
            // over items already shown keeps the list visible.
            NotificationsHistoryScreenShimmer()
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize().padding(padding), contentPadding = PaddingValues(bottom = 24.dp)) {
                // Not keyed, so rows are tracked by position.
                items(items.itemCount) { i ->
                    when (val item = items[i]) {
                        is NotificationsHistoryListModel.SeparatorItem -> HistorySeparator(item.label)
                        is NotificationsHistoryListModel.ListItem -> item.notificationResponse?.let { NotificationItem(context, it) }
                        // Null is a row not loaded yet and draws nothing; a ListItem without a
                        // response draws nothing either.
                        null -> {}
                    }
                }
            }
        }
    }
}

/**
 * context comes from LocalContext so notificationTitle and notificationBody can read string
 * resources.
 */
@Composable
private fun NotificationItem(context: Context, notification: NotificationResponse) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .fillMaxWidth()
            .background(colorResource(R.color.color_background_card_primary), RoundedCornerShape(10.dp))
            .padding(16.dp)
    ) {
        // A null title or body is shown as an empty line.
        Text(text = notificationTitle(context, notification).orEmpty(), style = cardTitleTextStyle(FontWeight.SemiBold))
        Text(
            text = notificationBody(context, notification).orEmpty(),
            modifier = Modifier.padding(top = 4.dp),
            style = bodyTextStyle()
        )
    }
}

/** The title: the formatted one of the types that have their own, else the one sent. */
fun notificationTitle(context: Context, response: NotificationResponse): String? = when (response.key) {
    "MESSAGE_RANK_ACHIEVED" -> response.applyIfArgsCount(1, RankAchievedTitleFormatter(context))
    "MESSAGE_REFSYS_CAMPAIGN_BONUSES" -> context.getString(R.string.TITLE_REFSYS_CAMPAIGN_BONUSES)
    else -> null
} ?: response.title

/**
 * The text: worded by the body formatter of the notification's key when its arguments fit, else
 * the string the key names, else the text sent.
 */
fun notificationBody(context: Context, response: NotificationResponse): String? {
    // Pairs each key that has its own wording with the argument count handed to applyIfArgsCount:
    // MESSAGE_CASH_BACK_ARGS expects 3, MESSAGE_SHOP_REWARD_ARGS 2. A key not listed gives null.
    val formatter: Pair<Int, (List<String>) -> String?>? = when (response.key) {
        "MESSAGE_RANK_ACHIEVED" -> 1 to RankAchievedBodyFormatter(context)
        "MESSAGE_CASH_BACK_ARGS" -> 3 to CashBackBodyFormatter(context)
        "MESSAGE_CASH_BACK_WITH_CHANGE_ARGS" -> 3 to CashBackWithChangeBodyFormatter(context)
        "BODY_BIRTHDAY_BONUS_REWARD" -> 1 to BirthdayBonusRewardBodyFormatter(context)
        "BODY_BIRTHDAY_CASH_BACK_REWARD" -> 3 to BirthdayCashBackRewardBodyFormatter(context)
        "BODY_BIRTHDAY_CASH_BACK_WITH_BONUS_REWARD" -> 3 to BirthdayCashBackWithBonusRewardBodyFormatter(context)
        "BODY_BIRTHDAY_REWARDS_NOTIFICATION" -> 3 to BirthdayRewardsNotificationBodyFormatter(context)
        "MESSAGE_BONUSES_REMOVAL" -> 1 to BonusesRemovalBodyFormatter(context)
        "MESSAGE_COUPON_WAS_USED_ARGS" -> 1 to CouponWasUsedBodyFormatter(context)
        "MESSAGE_FRIEND_INVITATION" -> 1 to FriendInvitationBodyFormatter(context)
        "MESSAGE_ORDER_ARGS" -> 1 to OrderBodyFormatter(context)
        "MESSAGE_PRE_ORDER_INFORMATION_CHANGED_ARGS" -> 1 to PreOrderInformationChangedBodyFormatter(context)
        "MESSAGE_REFSYS_CAMPAIGN_BONUSES" -> 2 to RefsysCampaignBonusesBodyFormatter(context)
        "MESSAGE_SHOP_BECAME_AVAILABLE_ARGS" -> 1 to ShopBecameAvailableBodyFormatter(context)
        "MESSAGE_SHOP_REWARD_ARGS" -> 2 to ShopRewardBodyFormatter(context)
        "MESSAGE_THREAD_NEW_MESSAGE_V1" -> 1 to ThreadNewMessageBodyFormatter(context)
        "MESSAGE_THREAD_WAS_CLOSED_V1" -> 1 to ThreadWasClosedBodyFormatter(context)
        else -> null
    }
    // Three steps in order, each tried only when the one before gives null. A
    // MESSAGE_CASH_BACK_ARGS notification whose formatter step gives null, or any unlisted key,
    // goes on to formatNotificationText, and response.text comes last.
    return formatter?.let { (count, format) -> response.applyIfArgsCount(count, format) }
        ?: formatNotificationText(context, response) ?: response.text
}
