/*
 * Restores a shop's services from the JSON text in their Room column.
 */
package ua.com.wl.dlp.data.db.converters.shop

import androidx.room.TypeConverter
import ua.com.wl.dlp.data.db.converters.AbsObjListConverter
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopService
import ua.com.wl.dlp.utils.createGson

internal class ShopServiceConverter: AbsObjListConverter<ShopService>() {

    @TypeConverter
    fun toShopServices(value: String?): List<ShopService>? {

        // Null or empty gives null. Any other value is read by Gson as a JSON array, then copied
        // into a list.
        return if (value.isNullOrEmpty()) null else createGson().fromJson(value, Array<ShopService>::class.java).toList()
    }
}
