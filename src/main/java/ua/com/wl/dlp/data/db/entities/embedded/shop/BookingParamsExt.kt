package ua.com.wl.dlp.data.db.entities.embedded.shop

import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.requests.booking.BookingRequest
import ua.com.wl.utils.to24HourFormat

/**
 * The booking request for [shopId] from the params the user filled in. Times picked on a 12-hour
 * clock ("01:30 PM") are sent as 24-hour ones ("13:30"); the counts go as numbers and the comment
 * trimmed. Throws when no date was chosen.
 */
fun toBookingRequest(shopId: Long, bookingParams: BookingParams, configurator: Configurator): BookingRequest {
    val twelveHourFormat = configurator.isTwelveHourFormat()
    return BookingRequest(
        shopId = shopId,
        date = requireNotNull(bookingParams.date),
        timeFrom = bookingParams.timeFrom?.to24HourFormat(twelveHourFormat),
        timeTo = bookingParams.timeTo?.to24HourFormat(twelveHourFormat),
        guestsCount = bookingParams.guestsCount?.toIntOrNull(),
        childGuestsCount = bookingParams.childGuestsCount?.toIntOrNull(),
        reserveOneTable = bookingParams.reserveOneTable,
        preOrder = bookingParams.preOrderFlag,
        smokingPlace = bookingParams.smokingPlaceFlag,
        comment = bookingParams.comment?.trim()
    )
}
