package ua.com.wl.dlp.domain.interactors

/** The status filter of promotions, by its wire value. */
enum class PromoStatus(val value: String) {
    ACTIVE("active"),
}
