package ua.com.wl.dlp.domain.interactors.internal

/** The order of shop chain lists, by its wire value. */
enum class ChainOrderBy(val value: String) {
    NAME("name"),
}
