package ua.com.wl.dlp.data.db.entities.embedded.promotion

/** The overall kind of the promotions an offer takes part in. */
enum class PromotionOverallType {
    ALL,
    DISCOUNT,
    CASH_BACK,
    UNDEFINED,
}
