package ua.com.wl.dlp.domain.interactors

/** Where a list of offers comes from; its source id is a shop's or a chain's id. */
enum class OffersSource {
    SHOP,
    CHAIN;

    fun shopId(sourceId: Long?): Long? = if (this == SHOP) sourceId else null

    fun chainId(sourceId: Long?): Long? = if (this == CHAIN) sourceId else null
}
