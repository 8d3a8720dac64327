/*
 * Reads an order's promotions back from their stored JSON text into a list for Room.
 */
package ua.com.wl.dlp.data.db.converters.orders.order

import androidx.room.TypeConverter
import ua.com.wl.dlp.data.db.converters.AbsObjListConverter
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.promotion.OrderPromotion
import ua.com.wl.dlp.utils.createGson

internal class OrderPromotionConverter: AbsObjListConverter<OrderPromotion>() {

    @TypeConverter
    fun toOrderPromotions(value: String?): List<OrderPromotion>? {

        // Null or empty text yields null; otherwise Gson parses a JSON array, and malformed text
        // throws.
        return if (value.isNullOrEmpty()) null else createGson().fromJson(value, Array<OrderPromotion>::class.java).toList()
    }
}
