/*
 * Draws one promotion card in Compose: a rounded, padded column with the title and a coloured line
 * showing either the discount or the cash back percent. The whole card reports taps through
 * onClick.
 */
package ua.com.wl.presentation.screens.promotions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.cardTitleTextStyle
import ua.com.wl.presentation.views.binding.AttrsPromotion

/** One promotion of the list: its title and its discount or cash back percent; a tap opens it. */
@Composable
fun PromotionsBlock(modifier: Modifier = Modifier, response: PromotionResponse, onClick: () -> Unit) {
    // Background and clickable come before padding, so the touch area and the rounded card include
    // the 16 dp inset.
    Column(
        modifier = modifier
            .background(colorResource(R.color.color_background_card_primary), RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(16.dp)
    ) {
        // A null title becomes an empty string, so the card keeps its layout.
        Text(text = response.title.orEmpty(), style = cardTitleTextStyle())
        // Only isDiscount == true picks the DISCOUNT label; false or null falls to CASH_BACK. A
        // null discount is formatted as an empty string.
        Text(
            text = stringResource(if (response.isDiscount == true) R.string.DISCOUNT else R.string.CASH_BACK) + ": " +
                AttrsPromotion.formatPercent(response.discount.orEmpty()),
            color = AttrsPromotion.promotionColor(response),
            style = bodyTextStyle(FontWeight.Bold)
        )
    }
}
