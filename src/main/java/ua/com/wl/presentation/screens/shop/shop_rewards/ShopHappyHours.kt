/*
 * Draws one bold, full-width title in 16dp of padding, using the same string resource that
 * ShopFragmentVM.openRewards maps to ShopRewardsUiEvents.ShopHappyHours, the happy-hours entry of
 * the shop's rewards sheet.
 */
package ua.com.wl.presentation.screens.shop.shop_rewards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.presentation.screens.shop.ShopFragmentVM

/** The happy hours reward of the shop: its title (the API names no hours). */
@Composable
fun ShopHappyHours(viewModel: ShopFragmentVM) {
    Text(
        text = stringResource(R.string.ESTABLISHMENT_HAPPY_HOURS_BUTTON_TITLE),
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        style = textStyle(fontWeight = FontWeight.Bold)
    )
}
