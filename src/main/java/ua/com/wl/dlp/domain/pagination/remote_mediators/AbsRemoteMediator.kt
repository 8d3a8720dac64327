package ua.com.wl.dlp.domain.pagination.remote_mediators

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.exceptions.pagination.NoElementsException

@OptIn(ExperimentalPagingApi::class)
abstract class AbsRemoteMediator<P : PagedResponse<R>, R : Any, V : Any>(
    private val initialPage: Int,
    private val maxPage: Int = -1,
    private val cacheConfig: CacheConfig = CacheConfig(),
) : RemoteMediator<Int, V>() {

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, V>,
    ): MediatorResult {
        val page: Int = when (loadType) {
            LoadType.REFRESH -> initialPage
            // Prepend is never loaded; pages only grow forward from initialPage.
            LoadType.PREPEND -> return MediatorResult.Success(true)
            LoadType.APPEND -> getNextKey()
        }

        if (page < initialPage) return MediatorResult.Success(true) // skip loading if gone page bellow initial
        // maxPage of -1 means no upper bound. With maxPage 3 and a saved next key of 4, paging
        // ends without a request.
        if (maxPage != -1 && maxPage < page) return MediatorResult.Success(true) // skip loading if gone page above max

        val pageSize = state.config.pageSize

        /*
         Skip loading from remote, if data in database is enough.
         */
        if (cacheConfig.useDbCache && !shouldLoadFromDb(page, pageSize)) {
            // false means the end is not reached, so later appends still call load.
            return MediatorResult.Success(false)
        }

        return when (val result = fetchPage(page, pageSize)) {
            is Result.Failure -> MediatorResult.Error(result.throwable)
            is Result.Success -> {
                val response = result.value

                // An empty page is reported as an error, not as the end of the list.
                if (response.items.isEmpty()) return MediatorResult.Error(NoElementsException())

                // The next key is saved before returning so the following APPEND reads it through
                // getNextKey; a null key calls onEndReached and ends paging.
                val nextPageNumber = response.nextPageNumber
                nextPageNumber?.let { nextPage ->
                    saveNextKey(nextPage)
                } ?: onEndReached()

                MediatorResult.Success(nextPageNumber == null)
            }
        }
    }

    /**
     * Load next page or not.
     *
     * @param page Current page must been.
     * @param pageSize Size of the page.
     * @return Boolean, which is described whether data should be loaded.
     */
    protected open suspend fun shouldLoadFromDb(
        page: Int,
        pageSize: Int,
    ): Boolean {
        return true
    }

    protected abstract suspend fun fetchPage(
        page: Int,
        pageSize: Int,
    ): Result<P>

    protected abstract suspend fun getNextKey(): Int

    protected abstract suspend fun saveNextKey(nextKey: Int)

    protected abstract suspend fun onEndReached()
}
