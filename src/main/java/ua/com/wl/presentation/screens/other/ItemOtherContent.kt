/*
 * Builds the content of one item on the other screen: a branded icon, a semibold label,
 * right-aligned info text and an optional grey chevron, laid out in a full-width row with 16dp
 * padding.
 */
package ua.com.wl.presentation.screens.other

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ua.com.wl.presentation.compose.text_style.labelTextStyle
import ua.com.wl.presentation.compose.text_style.infoTextStyle
import io.uployal.brokenbro.R

/**
 * Returns a ColumnScope composable lambda instead of drawing anything itself, so nothing renders
 * until the caller invokes it inside a column.
 */
internal fun ItemOtherContent(
    @DrawableRes icon: Int,
    label: String,
    info: String,
    showNavigateIcon: Boolean
): @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = "icon",
            modifier = Modifier.size(dimensionResource(id = R.dimen.icon_size_small)),
            tint = colorResource(R.color.color_branded)
        )
        Text(
            text = label,
            modifier = Modifier.padding(start = 18.dp),
            style = labelTextStyle(FontWeight.SemiBold)
        )
        // weight(1f) gives the info text all the width left over by the icon, label and chevron,
        // and TextAlign.End keeps it against the right edge of that space.
        Text(
            text = info,
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp, end = 16.dp),
            style = infoTextStyle(),
            textAlign = TextAlign.End
        )
        // The chevron is added only when showNavigateIcon is true; without it, the weighted info
        // text takes the freed width.
        if (showNavigateIcon) {
            Icon(
                painter = painterResource(R.drawable.ic_chevron_right),
                contentDescription = "chevron icon",
                modifier = Modifier.size(dimensionResource(id = R.dimen.icon_size_small)),
                tint = colorResource(R.color.color_text_grey)
            )
        }
    }
}
