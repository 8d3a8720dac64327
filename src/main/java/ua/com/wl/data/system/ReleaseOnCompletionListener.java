/*
 * Releases the MediaPlayer it was built with once playback completes, ignoring the player passed
 * to the callback; the released player cannot be used again.
 */
package ua.com.wl.data.system;

import android.media.MediaPlayer;

public final class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener {

    public final MediaPlayer mediaPlayer;

    public ReleaseOnCompletionListener(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mediaPlayer.release();
    }
}
