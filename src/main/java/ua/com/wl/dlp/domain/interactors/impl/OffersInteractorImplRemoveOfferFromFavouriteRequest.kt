package ua.com.wl.dlp.domain.interactors.impl

import retrofit2.Response
import ua.com.wl.dlp.data.api.responses.BaseResponse

internal suspend fun OffersInteractorImpl.removeOfferFromFavouriteRequest(offerId: Long) =
    offersApiV1.removeOfferFromFavourite(offerId)

/** A successful removal carries nothing but its status. */
internal object RemoveOfferFromFavouriteMapper : (Response<BaseResponse>) -> Unit {
    override fun invoke(response: Response<BaseResponse>) = Unit
}

/** The offer leaves the stored favourites. */
internal suspend fun OffersInteractorImpl.removeOfferFromFavouriteSuccess(offerId: Long) =
    offersAssistant.changeOfferFavouriteStatus(offerId, false)
