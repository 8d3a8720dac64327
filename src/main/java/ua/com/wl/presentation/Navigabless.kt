package ua.com.wl.presentation

/**
 * Marks a screen that hides the bottom navigation while it is shown.
 */
interface Navigabless
