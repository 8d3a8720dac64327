package ua.com.wl.dlp.data.db.entities.embedded.promotion

/** The promotions an offer takes part in, by their overall kind. */
data class OfferPromos(
    val overallType: PromotionOverallType? = null,
)
