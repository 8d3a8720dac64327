package ua.com.wl.dlp.data.db.converters

import androidx.room.TypeConverter

internal object StringListConverter {

    private const val separator: String = ","

    /**
     * Joins items with commas, e.g. ["a","b"] becomes "a,b"; a null list stays null.
     */
    @TypeConverter
    fun listToString(list: List<String>?): String? {

        return list?.joinToString(separator)
    }

    @TypeConverter
    fun stringToList(listString: String?): List<String>? {

        // An empty text is the empty list, as listToString writes it
        return listString?.let { if (it.isEmpty()) emptyList() else it.split(separator) }
    }
}
