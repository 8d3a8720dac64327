package ua.com.wl.dlp.domain.interactors

/** The order of promotion lists, by its wire value. */
enum class PromoOrderBy(val value: String) {
    PERCENT_DESC("-percent"),
    ACTIVE_DATE("active_date"),
}
