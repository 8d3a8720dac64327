package ua.com.wl.presentation.screens.ranks

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.consumer.rank.RankSelectionCriteriaContainer
import ua.com.wl.presentation.compose.common_view.Toolbar
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.captionTextStyle

/** The ranks' bar: its title, back to where the ranks were opened from. */
@Composable
fun rankTopBar(controller: NavController, showRanksInfo: MutableState<Boolean>) =
    Toolbar(title = R.string.RANKS, onNavigationClick = { controller.popBackStack() })

/** One criterion's card: what it asks and the progress toward it. */
@Composable
fun criteriaItemContent(container: RankSelectionCriteriaContainer) {
    Text(
        modifier = Modifier.fillMaxWidth().padding(start = 12.dp, end = 12.dp, top = 12.dp),
        style = captionTextStyle(),
        textAlign = TextAlign.Center,
        text = stringResource(container.title),
    )
    Text(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        style = bodyTextStyle(),
        textAlign = TextAlign.Center,
        text = "${container.progress?.toInt() ?: 0} / ${container.criteria}",
    )
}

/**
 * Keeps [target] on [source]'s page, or moves both to a tapped page ([pageEventTriggered]);
 * swiping is off while the pagers move.
 */
suspend fun rankPageEffect(
    source: PagerState,
    target: PagerState,
    isScrollEnabled: MutableState<Boolean>,
    pageEventTriggered: MutableState<Int?>,
) {
    val page = pageEventTriggered.value
    if (page != null) {
        isScrollEnabled.value = false
        source.animateScrollToPage(page)
        target.animateScrollToPage(page)
        pageEventTriggered.value = null
        isScrollEnabled.value = true
    } else if (isScrollEnabled.value && target.currentPage != source.currentPage) {
        target.animateScrollToPage(source.currentPage)
    }
}
