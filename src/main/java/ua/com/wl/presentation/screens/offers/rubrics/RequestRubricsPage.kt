package ua.com.wl.presentation.screens.offers.rubrics

import java.util.Locale

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.offer.OffersRubricResponse
import ua.com.wl.dlp.domain.Result

// Requests the first page with up to 128 rubrics in the device language
private suspend fun RubricsFragmentVM.requestRubricsPage(
    shopId: Long
): Result<PagedResponse<OffersRubricResponse>> = offersInteractor.loadOffersByQuery(shopId, Locale.getDefault().language, 1, 128)
