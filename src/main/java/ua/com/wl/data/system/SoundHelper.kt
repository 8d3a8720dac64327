/*
 * Triggers a single device vibration and picks the vibrator API and effect type by Android
 * version. Any error is silently ignored.
 */
package ua.com.wl.data.system

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import java.util.concurrent.TimeUnit

object SoundHelper {

    const val NO_REPEAT_INDEX = 0
    private val DEFAULT_DURATION_MILLIS = TimeUnit.SECONDS.toMillis(2)

    fun vibrate(
        context: Context,
        durationMillis: Long,
        oneShot: Boolean = true,
        amplitude: Int? = null
    ) {
        try {
            // From Android 12 (S) the default vibrator comes from VibratorManager; earlier
            // versions use the legacy service.
            val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator else context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A null amplitude means DEFAULT_AMPLITUDE. The other branch passes a fixed timing
                // pattern (0, 100, 80, 100 ms), ignoring durationMillis and amplitude.
                if (oneShot) vibrator.vibrate(VibrationEffect.createOneShot(durationMillis, amplitude ?: VibrationEffect.DEFAULT_AMPLITUDE))
                else vibrator.vibrate(NotificationHelper.createVibrationEffect(longArrayOf(0, 100, 80, 100)))
            } else vibrator.vibrate(durationMillis)
        } catch (e: Exception) {
        }
    }
}
