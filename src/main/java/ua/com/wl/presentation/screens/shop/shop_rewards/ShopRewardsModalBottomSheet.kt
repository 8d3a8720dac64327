/*
 * Hosts the shop reward screens in a modal bottom sheet and picks the screen from a
 * ShopRewardsUiEvents value. ShopRewardsUiEvents.None shows no sheet. Dismissal is handed to the
 * caller's onDismiss, and the view model is passed through to the chosen screen.
 */
package ua.com.wl.presentation.screens.shop.shop_rewards

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.screens.shop.ShopFragmentVM

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShopRewardsModalBottomSheet(
    uiEvents: ShopRewardsUiEvents, viewModel: ShopFragmentVM, onDismiss: () -> Unit
) {
    // With None, no sheet is composed at all.
    if (uiEvents != ShopRewardsUiEvents.None) {

        // This state is remembered inside the branch, so it is dropped whenever the event becomes
        // None and a fresh one is made when the sheet reopens. Passing false lets the sheet rest
        // half expanded.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

        val scrimColor = Color.Black.copy(alpha = 0.5f)
        val containerColor = colorResource(R.color.color_modal_primary)
        val shape = RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp)

        ModalBottomSheet(
            onDismissRequest = onDismiss, sheetState = sheetState,
            shape = shape,
            containerColor = containerColor,
            scrimColor = scrimColor
        ) {
            // Any subtype not matched here opens the sheet with empty content.
            when (uiEvents) {
                is ShopRewardsUiEvents.ShopHappyHours -> {
                    ShopHappyHours(viewModel = viewModel)
                }
                is ShopRewardsUiEvents.ShopRewardReceipt -> {
                    ShopRewardReceipt(viewModel = viewModel)
                }
                is ShopRewardsUiEvents.ShopRewardRegular -> {
                    ShopRewardRegular(viewModel = viewModel)
                }
                else -> {}
            }
        }
    }
}
