/*
 * Supplies the pieces of detail-screen sections. RubricTitle lays out an icon and a bold title in
 * a row. rubricTitle forwards the same arguments to it unchanged. RubricBackground gives a rounded
 * card column that the caller's content goes into.
 */
package ua.com.wl.presentation.compose.common_view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.text_style.titleTextStyle

/**
 * Heading of a section (rubric) of a detail screen: its icon in the brand colour and its title.
 */
@Composable
fun RubricTitle(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    @StringRes title: Int
) {
    // Centring vertically keeps the 24 dp icon aligned with the title text.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = colorResource(R.color.color_branded),
            modifier = Modifier.size(24.dp)
        )
        // The title sits 8 dp after the icon and uses the bold title style.
        Text(
            text = stringResource(title),
            modifier = Modifier.padding(start = 8.dp),
            style = titleTextStyle(FontWeight.Bold)
        )
    }
}

/**
 * Forwards to RubricTitle unchanged, so both names draw the same heading.
 */
@Composable
fun rubricTitle(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    @StringRes title: Int
) = RubricTitle(modifier, icon, title)

/**
 * Card behind a section of a detail screen.
 */
@Composable
fun RubricBackground(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // The background is drawn before the 16 dp padding, so the rounded card covers the padding and
    // the content sits 16 dp inside its edge. fillMaxWidth is applied after the caller's modifier.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.color_background_card_primary), RoundedCornerShape(10.dp))
            .padding(16.dp),
        content = content
    )
}
