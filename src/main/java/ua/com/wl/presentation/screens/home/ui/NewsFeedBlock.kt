/*
 * Shows loaded news articles as a titled, horizontally scrolling row. Each item is handed to a
 * callback to open it, and the header's show-all delegates to another callback. A trailing spinner
 * appears while the next page is appending.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.api.responses.news.BaseArticleResponse
import ua.com.wl.presentation.compose.common_view.NewsItem
import ua.com.wl.presentation.compose.state_screen.isAppendLoading

@Composable
fun NewsFeedBlock(
  pagingData: LazyPagingItems<BaseArticleResponse>,
  navigateToDetail: (BaseArticleResponse) -> Unit,
  showAll: () -> Unit
) {
  // With zero items nothing is drawn, not even the title, so the block is absent until the first
  // page arrives.
  if (pagingData.itemCount > 0) {
    ListTitle(title = R.string.ARTICLES, showAll = showAll)
    LazyRow(
      modifier = Modifier
        .fillMaxWidth()
        .padding(start = 12.dp, top = 16.dp),
      state = rememberLazyListState(),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Keys come from article ids. LazyRow requires unique keys, so an id repeated across loaded
      // pages would fail.
      items(
        count = pagingData.itemCount,
        key = pagingData.itemKey { it.id }
      ) { index ->
        val item = pagingData[index]
        // Null entries are placeholders for items not yet loaded and render nothing.
        if (item != null) {
          NewsItem(
            modifier = Modifier
              .padding(4.dp)
              .width(contentWidth()),
            item = item,
            openArticle = navigateToDetail
          )
        }
      }
      // Together with the 8dp spacing, this leaves a trailing gap after the last article.
      item {
        Spacer(modifier = Modifier.width(8.dp))
      }
      // The spinner item exists only while the append load state reports loading.
      if (pagingData.loadState.isAppendLoading()) {
        item {
          NewsProgressBar(
            size = 48.dp,
            modifier = Modifier.padding(16.dp)
          )
        }
      }
    }
  }
}

/** The spinner at the end of the news row while its next page loads: [size] across, branded. */
@Composable
fun NewsProgressBar(size: Dp, modifier: Modifier = Modifier) {
  // Size is applied after the caller's modifier, so padding(16.dp) with size 48.dp draws a 48dp
  // indicator in an 80dp slot.
  CircularProgressIndicator(
    modifier = modifier.size(size),
    color = colorResource(R.color.color_branded)
  )
}
