/*
 * Holds one ordering date in server and client string forms, with an optional time window and its
 * Day; withTimeUntil builds a copy of an existing date with only the closing time replaced.
 */
package ua.com.wl.dlp.data.db.entities.shop.extensions

data class OrderingDate(
    val serverFormatDate: String,
    val clientFormatDate: String,
    val timeFrom: String?,
    val timeUntil: String?,
    val day: Day
) {
    companion object {
        @JvmStatic
        fun withTimeUntil(source: OrderingDate, timeUntil: String?) =
            OrderingDate(
                serverFormatDate = source.serverFormatDate,
                clientFormatDate = source.clientFormatDate,
                timeFrom = source.timeFrom,
                timeUntil = timeUntil,
                day = source.day
            )
    }
}
