package ua.com.wl.dlp.domain.exceptions.pagination

/**
 * A page came back without items; lists show it as their empty state.
 */
class NoElementsException : Exception("No elements")
