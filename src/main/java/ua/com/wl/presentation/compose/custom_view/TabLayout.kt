/*
 * Builds tab selectors from one private Tab composable. TabLayout splits a rounded grey bar into
 * two equal-width tabs, and ScrollableTabLayout places any number of tabs in a LazyRow. Neither
 * keeps selection state: each gets the selected index and reports taps through callbacks, while
 * Tab draws the selected or unselected look and marks it for accessibility. tabLayout passes every
 * argument unchanged to TabLayout.
 */
package ua.com.wl.presentation.compose.custom_view

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.text_style.textStyle

/**
 * Two-tab switch: tab 0 shows firstTitle, tab 1 secondTitle. A tap passes the tab's index to its
 * callback; the caller moves selectedTab.
 */
@Composable
fun TabLayout(
    modifier: Modifier = Modifier,
    selectedTab: Int,
    @StringRes firstTitle: Int,
    @StringRes secondTitle: Int,
    onFirstClick: (Int) -> Unit,
    onSecondClick: (Int) -> Unit
) {
    // The 2 dp padding comes after background, which leaves a thin grey rim around the
    // brand-coloured selected tab.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(colorResource(R.color.color_thirty))
            .padding(2.dp)
    ) {
        // Each callback gets a fixed index, 0 for the first tab and 1 for the second, so a tap on
        // the tab that is already selected still calls it. A selectedTab other than 0 or 1 leaves
        // both tabs unselected.
        Tab(Modifier.weight(1f), stringResource(firstTitle), selectedTab == 0) { onFirstClick(0) }
        Tab(Modifier.weight(1f), stringResource(secondTitle), selectedTab == 1) { onSecondClick(1) }
    }
}

/**
 * Takes the same parameters in the same order as TabLayout and passes them through by position.
 */
@Composable
fun tabLayout(
    modifier: Modifier = Modifier,
    selectedTab: Int,
    @StringRes firstTitle: Int,
    @StringRes secondTitle: Int,
    onFirstClick: (Int) -> Unit,
    onSecondClick: (Int) -> Unit
) = TabLayout(modifier, selectedTab, firstTitle, secondTitle, onFirstClick, onSecondClick)

/**
 * Horizontally scrolling tabs, one per title; the selected one is filled with the brand colour.
 */
@Composable
fun ScrollableTabLayout(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    tabs: List<String>,
    onTabSelected: (Int) -> Unit
) {
    LazyRow(modifier = modifier) {
        // index == selectedIndex marks at most one tab, and an index outside tabs marks none.
        itemsIndexed(tabs) { index, title ->
            Tab(
                Modifier.padding(end = 8.dp),
                title,
                index == selectedIndex,
            ) { onTabSelected(index) }
        }
    }
}

@Composable
private fun Tab(modifier: Modifier, title: String, selected: Boolean, onClick: () -> Unit) {
    // Order matters here. clip comes before background, so the fill is rounded. clickable comes
    // before padding, so the whole padded area takes taps. The selected flag together with
    // Role.Tab lets screen readers announce the tab and whether it is selected.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) colorResource(R.color.color_branded) else Color.Transparent)
            .semantics { this.selected = selected }
            .clickable(role = Role.Tab, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // A selected tab uses SemiBold text in color_text_secondary over the brand fill, and other
        // tabs use Medium text in color_text_primary. A long title is cut to one line with an
        // ellipsis.
        Text(
            text = title,
            style = textStyle(if (selected) FontWeight.SemiBold else FontWeight.Medium, R.dimen.text_size_14).copy(
                color = colorResource(if (selected) R.color.color_text_secondary else R.color.color_text_primary)
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
