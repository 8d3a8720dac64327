/*
 * Takes the page of promotions out of a Retrofit answer's body and its data envelope.
 */
package ua.com.wl.dlp.domain.interactors.impl

import retrofit2.Response
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse

/** The page of promotions in a successful answer. */
internal object PromotionsInteractorImplLoadPromotionsMapper :
        (Response<DataResponse<PagedResponse<PromotionResponse>>>) -> PagedResponse<PromotionResponse> {
    /**
     * A response with a null body throws NullPointerException here.
     */
    override fun invoke(response: Response<DataResponse<PagedResponse<PromotionResponse>>>) =
        response.body()!!.payload
}
