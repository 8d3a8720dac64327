package ua.com.wl.utils

/**
 * How a loaded image is fitted into its view.
 */
enum class ScaleType {
    CENTER_INSIDE, FIT_CENTER, CENTER_CROP
}
