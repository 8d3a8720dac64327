/*
 * Provides two recap helpers: one turns a weekday enum value into a localized short label through
 * a fixed resource map, and the other turns a nullable numeric string into a whole-number percent
 * label.
 */
package ua.com.wl.presentation.screens.stories.story.recap

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.uployal.brokenbro.R
import ua.com.wl.core.extensions.parseFloatOrZero
import ua.com.wl.dlp.data.api.responses.embedded.recap.MostVisitedWeekday

@Composable
fun weekdayShortLabel(day: MostVisitedWeekday): String {
    val labels = mapOf(
        MostVisitedWeekday.MONDAY to R.string.MON,
        MostVisitedWeekday.TUESDAY to R.string.TUE,
        MostVisitedWeekday.WEDNESDAY to R.string.WED,
        MostVisitedWeekday.THURSDAY to R.string.THU,
        MostVisitedWeekday.FRIDAY to R.string.FRI,
        MostVisitedWeekday.SATURDAY to R.string.SAT,
        MostVisitedWeekday.SUNDAY to R.string.SUN,
    )
    // Unmapped values fall back to Monday
    return stringResource(labels[day] ?: R.string.MON)
}

/**
 * Values from 0 to 1 inclusive all show as "1 %", so "0.4" gives "1 %". Other values are truncated
 * toward zero, so "37.9" gives "37 %" and "-2.5" gives "-2 %".
 */
fun String?.formatPercent(): String {
    val percent = this.parseFloatOrZero()
    return if (percent in 0f..1f) "1 %" else "${percent.toInt()} %"
}
