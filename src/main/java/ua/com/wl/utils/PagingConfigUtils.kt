package ua.com.wl.utils

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** A paging config of [pageSize] items a page, [initialLoadSize] at first, loading [prefetchDistance] ahead. */
fun createPagingConfig(pageSize: Int, initialLoadSize: Int, prefetchDistance: Int) =
    PagingConfig(pageSize = pageSize, prefetchDistance = prefetchDistance, initialLoadSize = initialLoadSize)

/** A list that holds no items and loads nothing. */
fun <T : Any> emptyPagingDataFlow(): Flow<PagingData<T>> = flowOf(PagingData.empty())
