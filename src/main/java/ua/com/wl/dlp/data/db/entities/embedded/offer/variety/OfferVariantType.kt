package ua.com.wl.dlp.data.db.entities.embedded.offer.variety

/**
 * How an offer's variant is priced, stored and sent by [value]: a modifier costs its discount
 * price, a fixed-price item its price.
 */
enum class OfferVariantType(val value: String) {
    MOD("mod"),
    FIXED_PRICE("fixed_price");

    companion object {
        /** The type named [value]; null for an absent or unknown one. */
        fun of(value: String?): OfferVariantType? = entries.firstOrNull { it.value == value }
    }
}
