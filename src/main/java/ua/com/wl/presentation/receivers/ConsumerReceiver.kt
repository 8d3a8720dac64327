/*
 * Reacts to two broadcast actions: the consumer-profile action enqueues a consumer-data sync job,
 * and the bonuses-balance action plays a coin sound or vibrates. Dependencies are injected before
 * the action is checked. A null or unknown action does nothing.
 */
package ua.com.wl.presentation.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import dagger.android.AndroidInjection
import io.uployal.brokenbro.R
import ua.com.wl.data.system.ReleaseOnCompletionListener
import ua.com.wl.data.system.SoundHelper
import ua.com.wl.data.workers.ConsumerSyncWorker

class ConsumerReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        if (context == null) return

        AndroidInjection.inject(this, context)

        when (intent?.action) {

            "ua.com.wl.dlp.CONSUMER_PROFILE" -> {

                ConsumerSyncWorker.enqueue(context, ConsumerSyncWorker.WorkStep.CONSUMER_DATA_SYNC)
            }

            "ua.com.wl.dlp.BONUSES_BALANCE" -> {

                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // Scales the music stream's current level to the 0..1 range that
                // MediaPlayer.setVolume expects; for example, level 5 of a maximum of 15 gives
                // about 0.33.
                val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() /
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                val soundId = R.raw.sound_coins

                // Звук проигрывается только в обычном режиме звонка
                if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {

                    val player = MediaPlayer.create(context, soundId)
                    player.setVolume(volume, volume)
                    // The receiver keeps no reference to the player, so the listener it is given
                    // is the only place the player can be released after playback.
                    player.setOnCompletionListener(ReleaseOnCompletionListener(player))
                    player.start()
                } else {

                    // In silent or vibrate ringer mode, a two-second vibration replaces the sound.
                    SoundHelper.vibrate(context, java.util.concurrent.TimeUnit.SECONDS.toMillis(2), oneShot = false)
                }
            }
        }
    }
}
