package ua.com.wl.dlp.utils

import android.content.Context
import org.joda.time.LocalDateTime

/**
 * Builds a three-line report from the current local time, the cause's message and the device's
 * first locale country.
 */
fun Throwable.describeCrash(context: Context): String {
    val localTime = LocalDateTime.now()
    return "-$localTime\n-${cause?.message}\n-${context.resources.configuration.locales[0].displayCountry ?: ""}"
}
