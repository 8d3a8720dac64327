/*
 * Holds one integer padding value per side, each defaulting to zero.
 */
package ua.com.wl.presentation.compose.custom_view

data class HtmlPadding(
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
    val left: Int = 0
)
