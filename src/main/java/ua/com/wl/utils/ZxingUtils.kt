/*
 * Renders a barcode value into a bitmap. ZXing first encodes the value into a bit matrix, and each
 * set module is then painted in color and every other pixel in backGroundColor. If encoding fails,
 * null is returned instead of a bitmap.
 */
package ua.com.wl.utils

import android.graphics.Bitmap
import androidx.annotation.ColorInt
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import java.util.EnumMap
import ua.com.wl.data.properties.Configurator

fun createBarcodeBitmap(
    barcodeWidth: Int,
    barcodeHeight: Int,
    @ColorInt color: Int,
    @ColorInt backGroundColor: Int,
    barcodeFormat: Configurator.BarcodeFormat,
    barcodeValue: String?
): Bitmap? {
    val bitMatrix: BitMatrix = try {
        val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
        // With a zero margin, the bars fill the requested size with no quiet zone.
        hints[EncodeHintType.MARGIN] = 0
        // UTF-8 is requested only when some character is above 255, outside the single-byte
        // Latin-1 range; Cyrillic text triggers it, plain ASCII does not.
        val encoding = if ((barcodeValue ?: "").any { it.toInt() > 255 }) "UTF-8" else null
        encoding?.let { hints[EncodeHintType.CHARACTER_SET] = it }
        MultiFormatWriter().encode(
            barcodeValue,
            barcodeFormat.toZxingFormat(),
            barcodeWidth,
            barcodeHeight,
            hints
        )
    } catch (Ex: Exception) {
        // Any exception thrown while encoding, such as for input the chosen format rejects, ends
        // in null.
        return null
    }

    // Uses the matrix's own size, which may differ from the requested width and height.
    val bitMatrixWidth = bitMatrix.width
    val bitMatrixHeight = bitMatrix.height
    val pixels = IntArray(bitMatrixWidth * bitMatrixHeight)
    for (y in 0 until bitMatrixHeight) {
        // Pixels are stored row by row, so (x, y) is at y × width + x; for example, (3, 2) in a
        // 10-wide matrix is index 23, which matches the stride passed to setPixels.
        val offset = y * bitMatrixWidth
        for (x in 0 until bitMatrixWidth) {
            pixels[offset + x] = if (bitMatrix.get(x, y)) color else backGroundColor
        }
    }
    return Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888).apply {
        setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight)
    }
}
