/*
 * Room entity for the cities table, keyed by id and carrying a name and a native flag. It is
 * Parcelable so a city can be passed between Android components.
 */
package ua.com.wl.dlp.data.db.entities.shop

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Entity(tableName = City.TABLE_NAME)
@Parcelize
data class City(
    @PrimaryKey
    @ColumnInfo
    val id: Long,
    @ColumnInfo
    val name: String,
    @ColumnInfo
    val isNative: Boolean
) : Parcelable {

    companion object {
        const val TABLE_NAME = "cities"
    }
}
