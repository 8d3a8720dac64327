package animation

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

/**
 * On each frame draws [start] fading out under [end] fading in, by the animated fraction (0..1),
 * and hands the blended bitmap to [onFrame].
 */
class BitmapCrossfadeListener(
    private val start: Bitmap,
    private val end: Bitmap,
    private val onFrame: (Bitmap) -> Unit
) : ValueAnimator.AnimatorUpdateListener {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = (animation.animatedValue as Float).coerceIn(0f, 1f)
        val frame = Bitmap.createBitmap(maxOf(start.width, end.width), maxOf(start.height, end.height), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(frame)
        paint.alpha = ((1 - fraction) * 255).toInt()
        canvas.drawBitmap(start, (frame.width - start.width) / 2f, (frame.height - start.height) / 2f, paint)
        paint.alpha = (fraction * 255).toInt()
        canvas.drawBitmap(end, (frame.width - end.width) / 2f, (frame.height - end.height) / 2f, paint)
        onFrame(frame)
    }
}
