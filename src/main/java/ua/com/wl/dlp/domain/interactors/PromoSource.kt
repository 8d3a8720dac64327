package ua.com.wl.dlp.domain.interactors

/** What a list of promotions belongs to; its source id is a shop's, an offer's or a rubric's id. */
enum class PromoSource {
    SHOP,
    OFFER,
    CATEGORY;

    fun shopId(sourceId: Long?): Long? = if (this == SHOP) sourceId else null

    fun offerId(sourceId: Long?): Long? = if (this == OFFER) sourceId else null

    fun categoryId(sourceId: Long?): Long? = if (this == CATEGORY) sourceId else null
}
