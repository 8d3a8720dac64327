/*
 * Composes the news-feed and establishments menu rows every time, then a bookings row only when
 * business data and app configuration both allow it. Each row gets a callable action object as its
 * click handler, built from the constructor's dependencies.
 */
package ua.com.wl.presentation.screens.other

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs

internal class NewsAndBookingsItems(
    private val viewModel: OtherFragmentVM,
    private val navController: NavController?,
    private val businessInfo: State<BusinessInfoPrefs?>,
    private val isLogWithoutRegistration: Boolean,
    private val context: Context
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        ItemOther(
            iconId = R.drawable.ic_other_news_feed,
            desc = stringResource(R.string.ALL_ARTICLES),
            badge = false,
            onClick = NewsFeedNavigation(navController),
        )
        ItemOther(
            iconId = R.drawable.ic_other_establishments,
            desc = stringResource(R.string.MAP_ITEM_TITLE),
            badge = false,
            onClick = EstablishmentsNavigation(navController),
        )
        // All three checks must pass. Reservations enabled must be exactly true, so a null
        // businessInfo value hides the row. The configurator flag counts as true when unset. The
        // template name must equal HORECA. Because businessInfo.value is read during composition,
        // a later change to it recomposes this and can show or hide the row.
        val bookingsAvailable = businessInfo.value?.getReservationsEnabled() == true &&
            viewModel.configurator.getBoolean("DLP_SHOW_RESERVATIONS_BLOCK", true) &&
            viewModel.configurator.getTemplate().name == "HORECA"
        if (bookingsAvailable) {
            ItemOther(
            iconId = R.drawable.ic_other_bookings,
            desc = stringResource(R.string.MY_RESERVATIONS),
            badge = false,
            onClick = BookingsClickAction(navController, isLogWithoutRegistration, context, viewModel),
        )
        }
    }
}
