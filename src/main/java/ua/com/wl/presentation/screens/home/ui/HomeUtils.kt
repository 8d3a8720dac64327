/*
 * Provides shared layout helpers for the home lists: a card width tied to the current screen
 * width, and a section header row that pairs a title with a clickable show-all label. On a 360 dp
 * wide screen contentWidth returns 302 dp. Because it reads LocalConfiguration, the value is read
 * again when the configuration changes.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import io.uployal.brokenbro.R

import ua.com.wl.presentation.compose.text_style.itemTitle
import ua.com.wl.presentation.compose.text_style.text

// Card width in the horizontal lists: screen width less 58 dp.
@Composable
fun contentWidth(): Dp = LocalConfiguration.current.screenWidthDp.dp - 58.dp

@Composable
fun ListTitle(
    @StringRes title: Int,
    showAll: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(start = 16.dp, top = 16.dp),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start
    ) {
        // Weight 1f lets the title take all the width the label leaves, which pushes the show-all
        // label to the end of the row.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(id = title),
            style = itemTitle(FontWeight.SemiBold)
        )
        // Padding comes before clickable, so only the text itself responds to taps, not its 16 dp
        // side margins.
        Text(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clickable { showAll() },
            text = stringResource(id = R.string.SHOW_ALL),
            style = text()
        )
    }
}
