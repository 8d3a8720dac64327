package ua.com.wl.utils

/**
 * Where the first date lies against the second; ERROR when either is missing or unparseable.
 */
enum class DatesComparison {
    BEFORE, AFTER, EQUALS, ERROR;

    /**
     * True when the first date is the second one or later.
     */
    fun nowOrAfter() = this == EQUALS || this == AFTER

    /**
     * True when the first date is the second one or earlier.
     */
    fun nowOrBefore() = this == EQUALS || this == BEFORE
}
