/*
 * Draws a barcode image for a string in a given format at a fixed size. The Dp size becomes whole
 * pixels using the current density, and the two colour resources become ARGB ints. These values
 * feed createBarcodeBitmap, and its remembered result is drawn. When that result is null, the Box
 * renders with nothing inside.
 */
package ua.com.wl.presentation.compose.custom_view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp

import io.uployal.brokenbro.R

import ua.com.wl.data.properties.Configurator
import ua.com.wl.utils.createBarcodeBitmap

@Composable
internal fun Barcode(
    modifier: Modifier = Modifier,
    barcodeFormat: Configurator.BarcodeFormat,
    content: String,
    width: Dp,
    height: Dp
) {
    // Pixel sizes are rounded, so 100.dp at density 2.625 gives 263 px; because these key the
    // cache, a density change also rebuilds the bitmap.
    val widthPx = with(LocalDensity.current) { width.roundToPx() }
    val heightPx = with(LocalDensity.current) { height.roundToPx() }
    val bitColor = colorResource(R.color.color_barcode_bit).toArgb()
    val emptyBitColor = colorResource(R.color.color_barcode_empty_bit).toArgb()
    // Caches the bitmap across recompositions; it is rebuilt only when format, content, size or
    // colours change.
    val barcodeBitmap = remember(barcodeFormat, content, widthPx, heightPx, bitColor, emptyBitColor) {
        createBarcodeBitmap(
            widthPx,
            heightPx,
            bitColor,
            emptyBitColor,
            barcodeFormat,
            content,
        )
    }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        if (barcodeBitmap != null) {
            // The Image is sized in the same Dp the bitmap was built from, so the bitmap fills it;
            // with a null contentDescription, accessibility services skip it.
            Image(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(width, height),
                bitmap = barcodeBitmap.asImageBitmap(),
                contentDescription = null
            )
        }
    }
}
