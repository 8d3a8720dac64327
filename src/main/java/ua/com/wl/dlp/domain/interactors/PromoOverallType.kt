package ua.com.wl.dlp.domain.interactors

/** The overall kind of a promotion, by its wire value. */
enum class PromoOverallType(val value: String) {
    DISCOUNT("discount"),
    CASH_BACK("cash_back"),
}
