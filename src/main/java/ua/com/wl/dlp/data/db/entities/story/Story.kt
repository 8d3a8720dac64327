/*
 * Room entity for a story with a segment count, current segment, optional short and full info
 * text, a display window kept as yyyy-MM-dd strings, and a reviewed flag, where isActive compares
 * today's date against that window.
 */
package ua.com.wl.dlp.data.db.entities.story

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar
import ua.com.wl.dlp.data.db.entities.embedded.story.StoryType
import ua.com.wl.utils.DatesComparison
import ua.com.wl.utils.compareDates
import ua.com.wl.utils.formatIsoDate

@Entity
data class Story(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val type: StoryType,
    val countSegments: Int,
    val currentSegment: Int = 0,
    val info: String? = null,
    val fullInfo: String? = null,
    val startDateOfDisplay: String, //represented as yyyy-MM-dd
    val endDateOfDisplay: String, //represented as yyyy-MM-dd
    val reviewed: Boolean = false
) {
    /**
     * Returns true only when compareDates reports today as EQUALS or AFTER the start date and
     * BEFORE the end date, so a result of EQUALS for the end date makes the story inactive.
     */
    fun isActive(): Boolean {
        val today = Calendar.getInstance().formatIsoDate()
        return (when (compareDates(DATE_FORMAT_ISO, today, startDateOfDisplay)) {
            DatesComparison.EQUALS, DatesComparison.AFTER -> true
            else -> false
        }) and (when (compareDates(DATE_FORMAT_ISO, today, endDateOfDisplay)) {
            DatesComparison.BEFORE -> true
            else -> false
        })
    }

    companion object {
        private const val DATE_FORMAT_ISO = "yyyy-MM-dd"
    }
}
