/*
 * Renders a shop's contact section into the calling column: a phone block when a phone string is
 * present, a social-links block when the isSocialMedia flag is set, and a divider between them
 * only when both appear. All inputs are fixed at construction, so each invoke draws from the same
 * values. Taps on the phone text and on the link icons go through shopContactsPhoneClick and
 * shopContactsClickable, which receive the analytics instance and, for links, the context.
 */
package ua.com.wl.presentation.screens.shop

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.analytics.Analytics
import ua.com.wl.presentation.compose.common_view.RubricTitle
import ua.com.wl.presentation.compose.common_view.ShopChainSocialMedia
import ua.com.wl.presentation.compose.custom_view.TextWithPhoneNumbers
import ua.com.wl.presentation.compose.text_style.bodyTextStyle

// Content of the shop contacts rubric: phone numbers and social media links.
internal class ShopContactsBlockContent(
    private val phone: String?,
    private val isSocialMedia: Boolean,
    private val analytics: Analytics,
    private val facebookPageUrl: String?,
    private val homePageUrl: String?,
    private val instagramPageUrl: String?,
    private val context: Context
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        var modifier = Modifier
        // Null and empty strings are treated alike, so an empty phone hides the whole phone block
        // rather than showing a title with no numbers.
        if (!phone.isNullOrEmpty()) {
            Column(
                modifier = modifier.padding(16.dp).fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    RubricTitle(
                        Modifier.padding(bottom = 16.dp),
                        R.drawable.ic_phone, R.string.PHONE)
                    TextWithPhoneNumbers(
                        Modifier, bodyTextStyle(), phone, shopContactsPhoneClick(analytics))
                })
        }
        // The phone check is repeated so the separator is drawn only when there is a block above
        // it and another below it; if either side is absent, no divider is emitted.
        if (!phone.isNullOrEmpty()) {
            if (isSocialMedia) {
                Divider(
                    modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                    thickness = 1.dp,
                    color = colorResource(R.color.color_separator_small))
            }
        }
        // The header depends only on the flag, not on the URLs, so with the flag set and all three
        // URLs empty the title still shows above an empty row.
        if (isSocialMedia) {
            Column(
                modifier = Modifier.padding(16.dp, 16.dp, 12.dp, 16.dp).fillMaxWidth(),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                RubricTitle(
                    Modifier.padding(bottom = 16.dp),
                    R.drawable.ic_globe, R.string.WE_IN_SOCIALS)
                // Each shown icon carries weight(1f), so the present icons split the row width
                // equally: with two URLs each takes half, and with three each takes a third.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    if (!facebookPageUrl.isNullOrEmpty()) {
                        // This local modifier shadows the outer one; padding comes before weight,
                        // so the 4 dp gap lies inside each icon's share of the row.
                        val modifier = Modifier.padding(end = 4.dp).weight(1f).shopContactsClickable(context, facebookPageUrl, analytics)
                        ShopChainSocialMedia(R.drawable.ic_facebook, modifier)
                    }
                    if (!homePageUrl.isNullOrEmpty()) {
                        val modifier = Modifier.padding(end = 4.dp).weight(1f).shopContactsClickable(context, homePageUrl, analytics)
                        ShopChainSocialMedia(R.drawable.ic_web, modifier)
                    }
                    if (!instagramPageUrl.isNullOrEmpty()) {
                        val modifier = Modifier.padding(end = 4.dp).weight(1f).shopContactsClickable(context, instagramPageUrl, analytics)
                        ShopChainSocialMedia(R.drawable.ic_instagram, modifier)
                    }
                }
            }
        }
    }
}
