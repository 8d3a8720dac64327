/*
 * Builds the order screen's Material 3 top app bar, with the order's number in the title, a
 * navigation icon from OrderScreenNavigationIcon bound to the NavController, a 3 dp shadow and the
 * primary background color. The order comes from a State, so the title follows it as it changes.
 */
package ua.com.wl.presentation.screens.order

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.presentation.compose.text_style.weightedTextStyle

/**
 * orderState is read inside invoke rather than at construction, so each recomposition shows the
 * state's current order, including null while none is set.
 */
internal class OrderScreenAppBar(
    private val orderState: State<Order?>,
    private val navController: NavController,
) : @Composable () -> Unit {

    /**
     * TopAppBar is marked experimental in Material 3, so calling it needs this opt-in.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        // The title formats CHECK_NUMBER with rsOrder.number as a string; if the order, its
        // rsOrder or the number is null, an empty string is passed instead. A number of 42, for
        // example, is passed as "42".
        TopAppBar(
            title = {
                Text(
                    text = stringResource(
                        id = R.string.CHECK_NUMBER,
                        orderState.value?.rsOrder?.number?.toString() ?: ""
                    ),
                    style = weightedTextStyle(FontWeight.Medium)
                )
            },
            modifier = Modifier.shadow(3.dp),
            navigationIcon = {
                OrderScreenNavigationIcon(navController = navController)
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = colorResource(id = R.color.color_background_primary),
            )
        )
    }
}
