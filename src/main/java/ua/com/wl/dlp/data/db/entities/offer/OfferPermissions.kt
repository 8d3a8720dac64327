package ua.com.wl.dlp.data.db.entities.offer

/** What the business allows for one offer. */
data class OfferPermissions(
    val isPreOrderAllowed: Boolean? = null,
    val promotionsHidden: Boolean? = null,
)
