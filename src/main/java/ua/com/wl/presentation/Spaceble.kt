package ua.com.wl.presentation

/**
 * Marks a screen whose content leaves space for the bottom navigation.
 */
interface Spaceble
