/*
 * Draws a barcode into an image view after layout. The listener removes itself on the first global
 * layout and picks a fixed pixel size by format: square for QR, wider than tall for other formats.
 * It then sets the generated bitmap on the view.
 */
package ua.com.wl.presentation.views.binding

import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatImageView
import io.uployal.brokenbro.R
import ua.com.wl.data.properties.Configurator
import ua.com.wl.utils.createBarcodeBitmap

class BarcodeLayoutListener(private val view: AppCompatImageView,
                            private val format: Configurator.BarcodeFormat,
                            private val foregroundColor: Int,
                            private val backgroundColor: Int,
                            private val content: String) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removing the listener first means the bitmap is built once, not on every later layout
        // pass.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The sizes come from dimension resources, not from the measured view, so the view's
        // actual layout size does not affect the bitmap.
        val viewWidth = if (format == Configurator.BarcodeFormat.QR) {
            view.resources.getDimensionPixelSize(R.dimen.unit_dp_230)
        } else {
            view.resources.getDimensionPixelSize(R.dimen.unit_dp_235)
        }
        val viewHeight = if (format == Configurator.BarcodeFormat.QR) {
            view.resources.getDimensionPixelSize(R.dimen.unit_dp_230)
        } else {
            view.resources.getDimensionPixelSize(R.dimen.unit_dp_130)
        }
        // This guards against a dimension resource that resolves to zero pixels, which would give
        // an unusable bitmap size.
        if (viewWidth > 0 && viewHeight > 0) {
            // If createBarcodeBitmap returns null, the method returns and the image view keeps its
            // previous content.
            val bitmap = createBarcodeBitmap(viewWidth,
                    viewHeight,
                    foregroundColor,
                    backgroundColor,
                    format,
                    content) ?: return
            view.setImageBitmap(bitmap)
        }
    }
}
