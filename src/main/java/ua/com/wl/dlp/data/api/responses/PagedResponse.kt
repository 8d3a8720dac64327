/*
 * Paged Gson response that adds page metadata to the items of CollectionResponse. It works out the
 * current and next page numbers from the explicit page number or from the previous and next URLs.
 */
package ua.com.wl.dlp.data.api.responses

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.utils.getPageParam

open class PagedResponse<T: Any>(
	items: List<T>,
	@SerializedName("page_number")
	val pageNumber: Int?,
	@SerializedName("page_size")
	val countPerPage: Int?,
	@SerializedName("total_pages_count")
	val totalPagesCount: Int?,
	@SerializedName(value = "total_items_count", alternate = ["count"])
	val totalItemsCount: Int?,
	@SerializedName("previous")
	private val prevPageUrl: String?,
	@SerializedName("next")
	private val nextPageUrl: String?,
) : CollectionResponse<T>(items) {
	/**
	 * Uses pageNumber when present. Otherwise it takes the page from the previous URL plus one, so
	 * a page value of 2 gives 3. With neither, it falls back to 1.
	 */
	val currentPage: Int
		get() = pageNumber ?: (prevPageUrl?.let(::getPageParam)?.toInt()?.plus(1)) ?: 1
	val nextPageNumber: Int?
		get() = nextPageUrl?.let(::getPageParam)?.toInt()

	/**
	 * Keeps all paging metadata, including both URLs, and only swaps the items list.
	 */
	fun withItems(items: List<T>): PagedResponse<T> = PagedResponse(
		items = items,
		pageNumber = pageNumber,
		countPerPage = countPerPage,
		totalPagesCount = totalPagesCount,
		totalItemsCount = totalItemsCount,
		prevPageUrl = prevPageUrl,
		nextPageUrl = nextPageUrl,
	)
}
