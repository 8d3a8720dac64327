/*
 * Enumerates days with their integer numbers, 0 for Monday to 6 for Sunday, and turns each into a
 * localized label through string resources.
 */
package ua.com.wl.dlp.data.db.entities.shop.extensions

import android.content.Context

import io.uployal.brokenbro.R

enum class WeekDay(val number: Int) {
    MONDAY(0),
    TUESDAY(1),
    WEDNESDAY(2),
    THURSDAY(3),
    FRIDAY(4),
    SATURDAY(5),
    SUNDAY(6),
    /**
     * Numbers 7 and 8 name ranges of days rather than single days.
     */
    MON_FRI(7),
    SAT_SUN(8);

    /**
     * The when is exhaustive, so a new constant fails compilation until it is given a label.
     */
    fun toLocalizedString(context: Context): String = when (this) {
        MONDAY -> context.getString(R.string.MON)
        TUESDAY -> context.getString(R.string.TUE)
        WEDNESDAY -> context.getString(R.string.WED)
        THURSDAY -> context.getString(R.string.THU)
        FRIDAY -> context.getString(R.string.FRI)
        SATURDAY -> context.getString(R.string.SAT)
        SUNDAY -> context.getString(R.string.SUN)
        MON_FRI -> context.getString(R.string.MON_FRI)
        SAT_SUN -> context.getString(R.string.SAT_SUN)
    }

    companion object
}
