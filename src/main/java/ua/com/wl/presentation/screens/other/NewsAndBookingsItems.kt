package ua.com.wl.presentation.screens.other

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.res.StringResources_androidKt
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs

/**
 * Row content for the news and bookings block. The articles and map rows are always added; the
 * bookings row is added only when its conditions hold.
 */
internal class NewsAndBookingsItems(
    private val viewModel: OtherFragmentVM,
    private val navController: NavController?,
    private val businessInfo: State<BusinessInfoPrefs?>,
    private val isLogWithoutRegistration: Boolean,
    private val context: Context
) : Function3<ColumnScope, Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        p1: ColumnScope,
        composer: Composer,
        p3: Int
    ) {
        // Nothing changed and the composer may skip: reuse the previous content
        if ((p3 and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        ItemOther(
            null,
            null,
            null,
            R.drawable.ic_other_news_feed,
            StringResources_androidKt.b(composer, R.string.ALL_ARTICLES),
            null,
            false,
            ArticlesAction(navController),
            composer,
            48,
            101,
        )
        ItemOther(
            null,
            null,
            null,
            R.drawable.ic_other_establishments,
            StringResources_androidKt.b(composer, R.string.MAP_ITEM_TITLE),
            null,
            false,
            MapAction(navController),
            composer,
            48,
            101,
        )
        // All three must hold. Missing business info hides the row. An unset flag counts as
        // enabled. The business type is matched by its enum name, so renaming that constant hides
        // bookings.
        val bookingsAvailable = businessInfo.value?.getReservationsEnabled() == true &&
            viewModel.configurator.getBoolean("DLP_SHOW_RESERVATIONS_BLOCK", true) &&
            viewModel.configurator.getBusinessType().name == "HORECA"
        // When the conditions fail, the row is left out of the block rather than shown disabled.
        if (bookingsAvailable) {
            ItemOther(
                null,
                null,
                null,
                R.drawable.ic_other_bookings,
                StringResources_androidKt.b(composer, R.string.MY_RESERVATIONS),
                null,
                false,
                BookingsAction(navController, isLogWithoutRegistration, context, viewModel),
                composer,
                48,
                101,
            )
        }
    }
}
