package ua.com.wl.dlp.domain.interactors.impl

/** The promotion as the API answers it, without the data envelope. */
internal suspend fun PromotionsInteractorImpl.loadPromotionRequest(id: Long) =
    promotionsApi.getPromotion(id)
