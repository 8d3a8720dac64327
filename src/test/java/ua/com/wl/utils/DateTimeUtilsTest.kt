/*
 * Checks the date helpers against fixed strings and against times built from the current clock. It
 * covers comparisons, truncated differences, time-left text by plural form, and reformatting from
 * several patterns.
 */
package ua.com.wl.utils

import androidx.test.core.app.ApplicationProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppTestRunner

@RunWith(AppTestRunner::class)
class DateTimeUtilsTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun comparesDates() {
        val f = "yyyy-MM-dd HH:mm"
        assertEquals(DatesComparison.BEFORE, compareDates(f, "2024-01-01 10:00", "2024-01-01 10:01"))
        assertEquals(DatesComparison.AFTER, compareDates(f, "2024-01-02 00:00", "2024-01-01 23:59"))
        assertEquals(DatesComparison.EQUALS, compareDates(f, "2024-01-01 10:00", "2024-01-01 10:00"))
        // An empty date does not parse, which gives ERROR rather than an exception.
        assertEquals(DatesComparison.ERROR, compareDates(f, "", "2024-01-01 10:00"))
        assertTrue(DatesComparison.EQUALS.nowOrAfter())
        assertFalse(DatesComparison.BEFORE.nowOrAfter())
        assertTrue(isNowOrAfterDate(SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US).format(Date(System.currentTimeMillis() + 3_600_000))))
    }

    @Test
    fun dateDifferencesAreTruncatedTotals() {
        // The two times are ninety minutes apart: 1.5 hours truncates to 1 and days to 0, while
        // the minutes (90) and seconds (5400) are whole.
        assertEquals(DatesDiff(0, 1, 90, 5400), getDatesDiff("2024-01-01 10:00", "2024-01-01 11:30"))
        // The reversed order gives negative totals of one day.
        assertEquals(DatesDiff(-1, -24, -1440, -86400), getDatesDiff("2024-01-02 10:00", "2024-01-01 10:00"))
        assertEquals(DatesDiff(), getDatesDiff(null, "2024-01-01 10:00"))
    }

    @Test
    fun timeLeftPicksTheUkrainianPluralForm() {
        fun inHours(hours: Long): String {
            // The extra minute keeps the time left above the whole count while the test runs.
            // Without it, 3 hours less a few milliseconds would truncate to 2.
            val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            return utc.format(Date(System.currentTimeMillis() + hours * 3_600_000 + 60_000))
        }
        // 21 ends in 1 and so takes the singular form, while 22 takes the next form; 29 hours
        // truncate to 1 day.
        assertEquals("21 day", inHours(21 * 24).getTimeLeftText(context))
        assertEquals("22 days", inHours(22 * 24).getTimeLeftText(context))
        assertEquals("1 day", inHours(24 + 5).getTimeLeftText(context))
        assertEquals("3 hours", inHours(3).getTimeLeftText(context))
        // A past time and an unparsable string both give null.
        assertNull(inHours(-5).getTimeLeftText(context))
        assertNull("not a date".getTimeLeftText(context))
    }

    @Test
    fun reformatsFromAnyKnownPattern() {
        assertEquals("05.03.2024", reformatDate("2024-03-05 14:30", "dd.MM.yyyy"))
        assertEquals("02:30 PM", reformatDate("2024-03-05 14:30", "hh:mm a"))
        assertEquals("", reformatDate("tomorrow", "dd.MM.yyyy"))
        assertEquals("", reformatDate(null, "dd.MM.yyyy"))
        assertEquals("23:50".addMinutesToTime(20), "00:10")
    }
}
