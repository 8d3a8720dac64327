/*
 * Draws a rounded card for the current shop selection, and its look depends on whether shopName is
 * null. With no shop, it shows the card background, a static border and an animated brand-colored
 * border, plus a prompt text. With a shop set, it shows a flat secondary background and no
 * animated border. The content is a row holding a weighted text column and an optional trailing
 * chevron. The column stacks an optional chain line, the always-present shop line and an optional
 * address line, each made of a 16dp icon followed by text.
 */
package ua.com.wl.presentation.compose.common_view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.text_style.secondaryTextStyle
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.presentation.compose.utils.AnimatedBorderConfig
import ua.com.wl.presentation.compose.utils.GradientFalloff
import ua.com.wl.presentation.compose.utils.animatedBorder

/**
 * A null shopName marks the empty state. It drives the background, both borders and the shop row's
 * alignment, while chainName and address only add lines or change the font weight.
 */
@Composable
fun ShopBlock(
    modifier: Modifier = Modifier,
    chainName: String? = null,
    shopName: String? = null,
    address: String? = null,
    showChevron: Boolean = true
) {
    val brandColor = colorResource(R.color.color_branded)
    val formBorderColor = colorResource(R.color.color_thirty)
    val primaryBackgroundColor = colorResource(R.color.color_background_card_primary)
    // This reads the same color as formBorderColor. The selected-state background therefore
    // matches the border color used in the empty state.
    val secondaryBackgroundColor = colorResource(R.color.color_thirty)

    val textColor = colorResource(R.color.color_text_primary)

    val shape = RoundedCornerShape(10.dp)

    // The two border modifiers come after background, so they draw over the fill. They use the
    // same 10dp radius as shape, so all three layers share the same corners.
    Box(
        modifier = modifier
            .background(
                color = if (shopName == null) {
                    primaryBackgroundColor
                } else {
                    secondaryBackgroundColor
                },
                shape = shape
            )
            .animatedBorder(
                AnimatedBorderConfig(
                    width = 1.dp,
                    colors = listOf(brandColor),
                    cornerRadius = 10.dp,
                    gradientFalloff = GradientFalloff.Smooth,
                    enabled = shopName == null
                )
            )
            .border(
                1.dp,
                color = if (shopName == null) {
                    formBorderColor
                } else {
                    // Color.Unspecified is passed instead of dropping the border modifier, so the
                    // modifier chain keeps the same structure in both states.
                    Color.Unspecified
                },
                shape = shape
            )
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            // weight(1f) gives the column all width left after the chevron, so long text wraps
            // instead of pushing the chevron out.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The two checks differ. A chainName of only spaces hides the line, but a shopName
                // of only spaces still passes isNullOrEmpty. With chainName "X" and shopName null,
                // no chain line appears.
                if (!chainName.isNullOrBlank() && !shopName.isNullOrEmpty()) {
                    Row(
                        modifier = Modifier.padding(bottom = 8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_shop_chain),
                            contentDescription = null,
                            tint = textColor,
                            modifier = Modifier.size(16.dp)
                        )
                        Text(
                            text = chainName,
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 4.dp),
                            style = textStyle(
                                fontWeight = FontWeight.Bold,
                            )
                        )
                    }
                }
                Row(
                    verticalAlignment = if(shopName == null) Alignment.CenterVertically else Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_shop),
                        contentDescription = null,
                        tint = textColor,
                        modifier = Modifier.size(16.dp)
                    )
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 4.dp),
                        text = shopName ?: stringResource(R.string.SELECT_SHOP_FOR_PERSONALIZED_OFFERS),
                        style = textStyle(
                            fontWeight = if(chainName.isNullOrBlank()) {
                                FontWeight.Bold
                            } else FontWeight.Medium
                        )
                    )
                }
                // The address line does not depend on shopName and appears even in the empty state
                // when address has text.
                if (!address.isNullOrBlank()) {
                    Row(
                        modifier = Modifier.padding(top = 8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_map_pin),
                            contentDescription = null,
                            tint = textColor,
                            modifier = Modifier
                                .size(16.dp, 16.dp)
                        )
                        Text(
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 4.dp),
                            text = address,
                            style = secondaryTextStyle()
                        )
                    }
                }
            }

            // The chevron sits outside the weighted column, 16dp from it, so hiding it lets the
            // text take the full row width.
            if (showChevron)
                Icon(
                    painter = painterResource(R.drawable.ic_chevron_right),
                    contentDescription = null,
                    tint = textColor,
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .size(24.dp)
                )
        }
    }
}
