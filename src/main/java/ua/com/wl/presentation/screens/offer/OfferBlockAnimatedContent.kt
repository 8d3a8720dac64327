/*
 * Renders the bonus-collection button of an offer as content for an AnimatedVisibility block. The
 * button is a 48dp tall OverlapLayout holding the label, the offer's bonus amount and a coin icon
 * in one row. Tapping the layout calls the supplied actionBonusesCollect callback, and the
 * composable keeps no state of its own.
 */
package ua.com.wl.presentation.screens.offer

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.presentation.compose.custom_view.OverlapLayout
import ua.com.wl.presentation.compose.text_style.buttonStyle
import ua.com.wl.presentation.compose.text_style.secondaryStyle

private class OfferBlockAnimatedContent(
    private val actionBonusesCollect: () -> Unit,
    private val offer: Offer?
) : @Composable AnimatedVisibilityScope.() -> Unit {

    @Composable
    override fun invoke(p1: AnimatedVisibilityScope) {
        OverlapLayout(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .fillMaxWidth()
                .height(48.dp),
            onClick = { actionBonusesCollect() }
        ) {
            Row(
                modifier = Modifier.height(48.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = stringResource(R.string.GET_BONUSES), modifier = Modifier.padding(end = 8.dp), style = buttonStyle(FontWeight.u))
                // With no offer, or no bonuses on it, an empty string is shown, so the label and
                // icon still render with no amount between them.
                Text(text = offer?.bonuses ?: "", modifier = Modifier.padding(end = 5.dp), style = secondaryStyle(FontWeight.v))
                Icon(
                    painter = painterResource(R.drawable.ic_coins),
                    contentDescription = null,
                    tint = colorResource(R.color.color_text_secondary)
                )
            }
        }
    }
}
