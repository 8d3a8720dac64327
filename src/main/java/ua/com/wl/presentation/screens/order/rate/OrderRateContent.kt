/*
 * Unpacks the screen's state holders into plain values for OrderContent and wraps the view model,
 * the comment state and the NavController in the callback objects it expects.
 */
package ua.com.wl.presentation.screens.order.rate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs

@Composable
internal fun OrderRateContent(
    comment: MutableState<String>,
    orderState: State<Order?>,
    ratingState: State<Int?>,
    businessInfoState: State<BusinessInfoPrefs?>,
    viewModel: OrderRateFragmentVM,
    navController: NavController,
) {
    // A missing rating becomes 0 and missing business info or logo becomes logo 0, while the order
    // is passed on even when null. Only CommentChange is remembered, keyed on comment; the other
    // callbacks are new objects on each recomposition.
    OrderContent(
        order = orderState.value,
        rating = ratingState.value ?: 0,
        comment = comment.value,
        logo = businessInfoState.value?.logo ?: 0,
        remember(comment) { CommentChange(comment) },
        RatingChange(viewModel),
        RateAction(viewModel),
        FeedbackNavigation(navController)
    )
}
