package ua.com.wl.presentation.compose.custom_view

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/*
 * The coupon card is a 3:2 image over a text part, with a round notch cut into both side edges
 * where they meet. Each notch has a radius of notchOffsetPercent percent of the width, so with the
 * same value the image's concave bottom corners, the text part's concave top corners and the
 * whole card's notches line up.
 */

private const val COUPON_IMAGE_ASPECT_RATIO = 1.5f

private fun notched(size: Size, notchOffsetPercent: Float, notchY: Float): Outline {
    val radius = size.width * notchOffsetPercent / 100f
    val card = Path().apply { addRect(Rect(Offset.Zero, size)) }
    val notches = Path().apply {
        addOval(Rect(Offset(0f, notchY), radius))
        addOval(Rect(Offset(size.width, notchY), radius))
    }
    return Outline.Generic(Path().apply { op(card, notches, PathOperation.Difference) })
}

class ConcaveTopCorner(private val notchOffsetPercent: Float) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
        notched(size, notchOffsetPercent, 0f)
}

class ConcaveBottomCorner(private val notchOffsetPercent: Float) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
        notched(size, notchOffsetPercent, size.height)
}

class CouponShape(private val notchOffsetPercent: Float) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
        notched(size, notchOffsetPercent, size.width / COUPON_IMAGE_ASPECT_RATIO)
}
