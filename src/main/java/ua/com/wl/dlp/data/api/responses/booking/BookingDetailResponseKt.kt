/*
 * Maps a booking detail response to a Booking. It updates an existing stored booking when one is
 * given, or builds a fresh one otherwise.
 */
@file:JvmName("BookingDetailResponseKt")

package ua.com.wl.dlp.data.api.responses.booking

import ua.com.wl.dlp.data.api.responses.embedded.booking.toBookingShop
import ua.com.wl.dlp.data.db.entities.booking.Booking

/**
 * The copy path merges the shop with the stored shop and then reassigns the stored position after
 * copying. The new path builds the shop from null.
 */
fun BookingDetailResponse.toBooking(booking: Booking?) =
	booking?.copy(
		id = id,
		code = code,
		date = date,
		time = time,
		guestsCount = guestsCount,
		confirmed = confirmed,
		duration = duration,
		tableNumber = tableNumber,
		cancelled = cancelled,
		arrived = arrived,
		comment = comment,
		shop = shop.toBookingShop(booking.shop),
	)?.also { it.position = booking.position }
		?: Booking(
			id = id,
			code = code,
			date = date,
			time = time,
			guestsCount = guestsCount,
			confirmed = confirmed,
			duration = duration,
			tableNumber = tableNumber,
			cancelled = cancelled,
			arrived = arrived,
			comment = comment,
			shop = shop.toBookingShop(null),
		)
