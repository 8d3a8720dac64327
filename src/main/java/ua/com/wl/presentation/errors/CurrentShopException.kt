package ua.com.wl.presentation.errors

/**
 * No current shop (or shop chain) is chosen, so a shop-bound action cannot go on.
 */
class CurrentShopException : Exception()
