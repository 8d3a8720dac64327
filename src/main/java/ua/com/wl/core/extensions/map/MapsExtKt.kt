/*
 * Builds map marker icons from drawable resources. animateMarker returns a 500 ms animator, not
 * yet started, that crossfades a marker from the default marker drawable to the highlighted one
 * and sets each blended frame as the marker's icon. The caller must start the animator.
 * drawableToBitmapDescriptor draws any drawable at its intrinsic size into a bitmap-backed
 * descriptor that can serve as a marker icon.
 */
package ua.com.wl.core.extensions.map

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.animation.LinearInterpolator
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.toBitmap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import io.uployal.brokenbro.R
import animation.BitmapCrossfadeListener
import ua.com.wl.core.extensions.android.getDrawableCompat

fun animateMarker(context: Context?, marker: Marker?): ValueAnimator? {
    if (context == null || marker == null) {
        return null
    }
    val startBitmapDescription = context.getDrawableCompat(R.drawable.ic_map_marker_default)?.toBitmap()
    val endBitmapDescription = context.getDrawableCompat(R.drawable.ic_map_marker_highlighted)?.toBitmap()

    val interpolator = LinearInterpolator()

    // Null is returned when the context or marker is null, or when either drawable cannot be
    // loaded, so callers must check before starting the animation.
    if (startBitmapDescription == null || endBitmapDescription == null) return null

    // The animated value runs linearly from 0 to 1 over 500 ms.
    val valueAnimator = ValueAnimator.ofFloat(0F, 1F)
    valueAnimator.duration = 500
    valueAnimator.interpolator = interpolator
    try {
        // Each animation frame hands the blended bitmap to the marker icon
        valueAnimator.addUpdateListener(
            BitmapCrossfadeListener(
                startBitmapDescription,
                endBitmapDescription
            ) { bitmap -> marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap)) })
    } catch (ignored: Exception) {
    }

    return valueAnimator
}

fun drawableToBitmapDescriptor(context: Context, @DrawableRes drawableResId: Int): BitmapDescriptor? =
    context.getDrawableCompat(drawableResId)?.let { drawable ->
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

        // The bitmap uses the drawable's intrinsic size, matching the bounds set above, and
        // ARGB_8888 keeps the icon's transparent areas.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        drawable.draw(Canvas(bitmap))
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }
