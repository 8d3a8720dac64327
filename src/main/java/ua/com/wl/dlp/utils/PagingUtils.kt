package ua.com.wl.dlp.utils

/**
 * Position of an item in the whole list from its page (1-based), the page size and its index on
 * the page: page 2 of 20, index 3 gives 23.
 */
fun calculateIndex(pageNumber: Int, countPerPage: Int, index: Int): Int =
    (pageNumber - 1) * countPerPage + index

/**
 * The same position as calculateIndex, with this page number as the receiver.
 */
fun Int.toRecyclerPosition(countPerPage: Int, index: Int): Int =
    calculateIndex(this, countPerPage, index)
