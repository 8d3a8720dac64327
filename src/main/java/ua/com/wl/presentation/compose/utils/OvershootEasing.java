/*
 * Easing curve that starts at 0 and ends at 1, rising past 1 before it settles; tension sets how
 * far.
 */
package ua.com.wl.presentation.compose.utils;

import androidx.compose.animation.core.Easing;

public final class OvershootEasing implements Easing {
    public final float tension;

    public OvershootEasing(float tension) {
        this.tension = tension;
    }

    @Override
    public final float transform(float fraction) {
        float scaledFraction = fraction - 1f;
        // With tension 2, fraction 0.8 gives s=-0.2 and 1+0.04*1.4=1.056.
        return 1f + scaledFraction * scaledFraction * ((tension + 1f) * scaledFraction + tension);
    }
}
