/*
 * Static helpers that create and configure a high-importance notification channel and build a
 * one-shot vibration waveform, using Android APIs that need API level 26 or later.
 */
package ua.com.wl.data.system;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.os.VibrationEffect;

public abstract class NotificationHelper {

    /**
     * IMPORTANCE_HIGH lets notifications on this channel make sound and appear as heads-up; the
     * channel still has to be registered with NotificationManager to take effect.
     */
    public static NotificationChannel createNotificationChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Shows full notification content on the lock screen; like the other channel setters here, it
     * only counts if applied before the channel is registered.
     */
    public static void setLockscreenPublic(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static VibrationEffect createVibrationEffect(long[] vibrationPattern) {
        // -1: play the pattern once, without repeating
        return VibrationEffect.createWaveform(vibrationPattern, -1);
    }

    // Intentionally does nothing.
    public static void noOp() {}

    public static void enableLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void setLightColorGreen(NotificationChannel channel) {
        channel.setLightColor(Color.GREEN);
    }
}
