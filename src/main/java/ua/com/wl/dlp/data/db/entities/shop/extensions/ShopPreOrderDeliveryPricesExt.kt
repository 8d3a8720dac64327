/*
 * Converts a shop's pre-order delivery prices into consecutive distance ranges, each carrying its
 * own price, sorted by distance so that each range ends where the next begins.
 */
package ua.com.wl.dlp.data.db.entities.shop.extensions

import ua.com.wl.dlp.data.db.entities.shop.Shop

fun Shop.toPreOrderDeliveryPricesRanges(): List<ShopPreOrderDeliveryPricesRange> {
    val permissions = permissions
    // Missing permissions or a null or empty price list both give an empty list, never null.
    if (permissions == null) return emptyList()

    val possiblePrices = permissions.preOrderDeliveryPossiblePrices
    if (possiblePrices == null || possiblePrices.isEmpty()) return emptyList()

    val ranges = ArrayList<ShopPreOrderDeliveryPricesRange>()

    val sortedPossiblePrices = possiblePrices.sortedBy { it.distance }

    // Each range spans from its own distance up to the next price's distance; the last one is open-ended
    for ((i, range) in sortedPossiblePrices.withIndex()) {
        val from = range.distance
        val until = if (i < sortedPossiblePrices.lastIndex) {
            sortedPossiblePrices[i + 1].distance
        } else {
            null
        }
        // Both range ends become strings, and a null distance stays null. For example, distances
        // 10, 0 and 5 sort to 0, 5, 10 and give the ranges 0–5, 5–10 and 10–null.
        val r = ShopPreOrderDeliveryPricesRange(range.price, from?.toString(), until?.toString())
        ranges.add(r)
    }
    return ranges
}
