/*
 * Shows a horizontally scrolling row of coupons from paged data, with a title whose action calls
 * showAll. Nothing is drawn until at least one item is loaded. Each loaded coupon is drawn by
 * couponItem, which receives navigateToDetail for opening that coupon. While the next page is
 * appending, a branded spinner follows the last coupon.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.api.responses.coupon.CouponResponse
import ua.com.wl.presentation.compose.common_view.couponItem
import ua.com.wl.presentation.compose.state_screen.isAppendLoading
import ua.com.wl.utils.CurrencyFormatter

/**
 * useProhibitedLocale and currencyFormatter are not read here; they are passed unchanged to every
 * coupon item.
 */
@Composable
fun CouponsBlock(
    useProhibitedLocale: Boolean,
    pagingData: LazyPagingItems<CouponResponse>,
    currencyFormatter: CurrencyFormatter,
    navigateToDetail: (CouponResponse) -> Unit,
    showAll: () -> Unit
) {
    // With a count of zero, for example before the first page arrives or on an empty result, even
    // the title is skipped.
    if (pagingData.itemCount > 0) {
        ListTitle(R.string.COUPONS, showAll)
        LazyRow(
            modifier = Modifier.fillMaxWidth().padding(
                start = 12.dp,
                top = 16.dp,
            ),
            state = rememberLazyListState(),
            reverseLayout = false,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keys are coupon ids, so an item keeps its state across page loads; duplicate ids
            // would make the lazy row throw.
            items(
                count = pagingData.itemCount,
                key = pagingData.itemKey { it.id }
            ) { index ->
                val item = pagingData[index]
                // Indexing the paging items also tells Paging which position was reached, which
                // can start the next page load; null placeholders leave an empty slot.
                if (item != null) couponItem(
                    Modifier.padding(4.dp).size(contentWidth()),
                    useProhibitedLocale,
                    item,
                    currencyFormatter,
                    navigateToDetail
                )
            }
            // Trailing gap after the last coupon, ahead of any loader.
            item { Spacer(modifier = Modifier.size(8.dp)) }

            // Loader at the end of the row while the next page is being appended
            if (pagingData.loadState.isAppendLoading()) {
                item { CircularProgressIndicator(color = colorResource(R.color.color_branded)) }
            }
        }
    }
}
