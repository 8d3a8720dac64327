/*
 * Turns a JSON text column back into a list of pre-order delivery prices whenever Room reads a row
 * that stores them.
 */
package ua.com.wl.dlp.data.db.converters.shop.permissions.pre_order

import androidx.room.TypeConverter
import ua.com.wl.dlp.data.db.converters.AbsObjListConverter
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderDeliveryPrice
import ua.com.wl.dlp.utils.createGson

internal class ShopPreOrderDeliveryPriceConverter : AbsObjListConverter<ShopPreOrderDeliveryPrice>() {

    /**
     * Null and empty strings both give null, not an empty list; any other text is parsed by Gson
     * into an array, and toList copies it into a List.
     */
    @TypeConverter
    fun parseDeliveryPrices(deliveryPrices: String?): List<ShopPreOrderDeliveryPrice>? =
            if (deliveryPrices.isNullOrEmpty()) null
            else createGson().fromJson(deliveryPrices, Array<ShopPreOrderDeliveryPrice>::class.java).toList()
}
