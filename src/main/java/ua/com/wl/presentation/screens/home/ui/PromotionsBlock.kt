/*
 * Draws the home screen's promotions row from paged data. It shows a ListTitle whose show-all
 * action calls showAll, then a horizontal list of cards with each promotion's title. Tapping a
 * card passes that promotion to navigateToDetail.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.presentation.compose.text_style.itemTitle

/**
 * A titled row of promotion cards, in the style of [CouponsBlock]; hidden while it holds no item.
 */
@Composable
fun PromotionsBlock(
    @StringRes title: Int,
    pagingData: LazyPagingItems<PromotionResponse>,
    navigateToDetail: (PromotionResponse) -> Unit,
    showAll: () -> Unit
) {
    // itemCount counts only what is loaded so far. The block, title included, stays hidden until
    // the first page arrives and disappears again if a refresh returns nothing.
    if (pagingData.itemCount > 0) {
        ListTitle(title, showAll)
        LazyRow(
            modifier = Modifier.fillMaxWidth().padding(start = 12.dp, top = 16.dp),
            state = rememberLazyListState(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Keyed by promotion id, so ids must be unique among the loaded items, since a lazy
            // list does not accept two equal keys. Reading pagingData[index] also makes the pager
            // load more as the row scrolls.
            items(count = pagingData.itemCount, key = pagingData.itemKey { it.id }) { index ->
                pagingData[index]?.let { item ->
                    Card(
                        modifier = Modifier.padding(4.dp).width(contentWidth()).clickable { navigateToDetail(item) },
                        shape = RoundedCornerShape(10.dp),
                        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.color_background_card_primary))
                    ) {
                        // A null title gives an empty card text.
                        Text(text = item.title.orEmpty(), modifier = Modifier.padding(16.dp), style = itemTitle())
                    }
                }
            }
        }
    }
}
