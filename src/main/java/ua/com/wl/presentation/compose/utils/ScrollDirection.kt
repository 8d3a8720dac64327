/*
 * Names three scroll states: upward, downward and idle.
 */
package ua.com.wl.presentation.compose.utils

enum class ScrollDirection { UP, DOWN, IDLE }
