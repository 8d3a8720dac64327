package ua.com.wl.dlp.utils

/**
 * What a deep link into the app points at.
 */
sealed class DeepLink {

    /**
     * A table of a shop, e.g. from a QR code on the table.
     */
    data class TableCode(val shopId: Long, val id: String) : DeepLink()
}
