/*
 * Restores the reservation work schedules of a shop from one JSON text column when Room loads the
 * entity.
 */
package ua.com.wl.dlp.data.db.converters.shop.reservation

import androidx.room.TypeConverter
import ua.com.wl.dlp.data.db.converters.AbsObjListConverter
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.reservation.ShopReservationWorkSchedule
import ua.com.wl.dlp.utils.createGson

internal class ShopReservationWorkScheduleConverter : AbsObjListConverter<ShopReservationWorkSchedule>() {

    /**
     * Null or "" both map to null; other input is parsed by Gson as an array and copied to a List,
     * so a malformed string throws from Gson.
     */
    @TypeConverter
    fun parseWorkSchedules(workSchedules: String?): List<ShopReservationWorkSchedule>? =
        if (workSchedules.isNullOrEmpty()) null
        else createGson().fromJson(workSchedules, Array<ShopReservationWorkSchedule>::class.java).toList()
}
