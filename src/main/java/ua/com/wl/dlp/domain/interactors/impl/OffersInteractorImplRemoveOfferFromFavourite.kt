/*
 * Sends the request to remove an offer from favourites, maps the result, and runs the local
 * success step only on success.
 */
package ua.com.wl.dlp.domain.interactors.impl

internal suspend fun OffersInteractorImpl.removeOfferFromFavourite(offerId: Long) = execute {
    removeOfferFromFavouriteRequest(offerId)
}
    .map(RemoveOfferFromFavouriteMapper)
    .onSuccessSuspend {
        removeOfferFromFavouriteSuccess(offerId)
    }
