package ua.com.wl.dlp.domain.pagination.paging_sources

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.exceptions.pagination.NoElementsException

/**
 * Pages an API list straight from the network. Keys are page numbers, starting at 1; the next key
 * comes from the answer's next page. A positive [pageSize] is asked for every page; otherwise the
 * pager's load size is.
 */
abstract class AbsPagingSource<T : Any>(
    private val pageSize: Int
) : PagingSource<Int, T>() {

    protected abstract suspend fun loadPage(page: Int, pageSize: Int): Result<PagedResponse<T>>

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val page = params.key ?: 1
        val size = if (pageSize > 0) pageSize else params.loadSize
        return when (val result = loadPage(page, size)) {
            is Result.Failure -> LoadResult.Error(result.throwable)
            is Result.Success -> {
                val response = result.value
                // An empty first page is reported as an error, as the remote mediators do.
                if (page == 1 && response.items.isEmpty()) LoadResult.Error(NoElementsException())
                else LoadResult.Page(
                    data = response.items,
                    prevKey = if (page > 1) page - 1 else null,
                    nextKey = response.nextPageNumber
                )
            }
        }
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null
}
