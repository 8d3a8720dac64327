/*
 * Rebuilds a shop's pre-order schedules from the JSON text that Room keeps in a single column.
 */
package ua.com.wl.dlp.data.db.converters.shop.permissions.pre_order

import androidx.room.TypeConverter
import ua.com.wl.dlp.data.db.converters.AbsObjListConverter
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderSchedule
import ua.com.wl.dlp.utils.createGson

internal class ShopPreOrderScheduleConverter : AbsObjListConverter<ShopPreOrderSchedule>() {

    /**
     * A missing or empty column gives null instead of an empty list; otherwise Gson reads an array
     * of schedules, which is then turned into a List.
     */
    @TypeConverter
    fun parseSchedules(schedules: String?): List<ShopPreOrderSchedule>? =
            if (schedules.isNullOrEmpty()) null
            else createGson().fromJson(schedules, Array<ShopPreOrderSchedule>::class.java).toList()
}
