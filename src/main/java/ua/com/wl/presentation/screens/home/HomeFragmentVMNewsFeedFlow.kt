/*
 * Emits a paged news feed for a shop and city pair, cached in the view model scope, so that
 * collecting it again reuses the pages already loaded.
 */
package ua.com.wl.presentation.screens.home

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ua.com.wl.dlp.data.api.responses.news.BaseArticleResponse
import ua.com.wl.dlp.domain.interactors.NewsFeedInteractor
import ua.com.wl.utils.defaultPagingConfig

internal suspend fun HomeFragmentVM.newsFeedFlowEmit(
    collector: FlowCollector<PagingData<BaseArticleResponse>>,
    pair: Pair<Long?, Long?>,
    newsFeedInteractor: NewsFeedInteractor,
) {
    // The pair is split by position: the first element becomes cityId and the second becomes
    // shopId.
    val (cityId, shopId) = pair
    collector.emitAll(
        newsFeedInteractor
            .newsFeedPagedWithDefaults(shopId, cityId, pagingConfig = defaultPagingConfig())
            .cachedIn(viewModelScope),
    )
}
