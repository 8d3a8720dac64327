/*
 * Builds one page request to the offers API for the current user. It returns the raw Retrofit
 * response, so any error mapping happens elsewhere.
 */
package ua.com.wl.dlp.domain.interactors.impl

import retrofit2.Response
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.offer.BaseOfferResponse
import ua.com.wl.dlp.domain.interactors.OffersSource

internal suspend fun OffersInteractorImpl.searchOffersRequest(
    source: OffersSource,
    sourceId: Long?,
    promotionId: Long?,
    rubricId: Long?,
    searchQuery: String?,
    pageNumber: Int,
    countPerPage: Int
): Response<DataResponse<PagedResponse<BaseOfferResponse>>> {
    // Both the shop and chain filters come from the one sourceId, read through source. The caller
    // passes promotionId, rubricId and the search text unchanged.
    return offersApi.getOffers(
        clientId = userId(),
        shopId = source.shopId(sourceId),
        promotionId = promotionId,
        chainId = source.chainId(sourceId),
        rubricId = rubricId,
        searchQuery = searchQuery,
        pageNumber = pageNumber,
        countPerPage = countPerPage
    )
}
