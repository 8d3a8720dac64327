/*
 * Maps a booking list item to a Booking at a given list position. It merges into a stored booking
 * when one exists.
 */
@file:JvmName("BookingItemResponseKt")

package ua.com.wl.dlp.data.api.responses.booking

import ua.com.wl.dlp.data.api.responses.embedded.booking.toBookingShop
import ua.com.wl.dlp.data.db.entities.booking.Booking

/**
 * Both paths set position to the argument. The copy keeps the stored guestsCount, while a new
 * Booking gets null for it.
 */
fun BookingItemResponse.toBooking(position: Int, booking: Booking?) =
	booking?.copy(
		id = id,
		code = code,
		date = date,
		time = time,
		confirmed = confirmed,
		duration = duration,
		tableNumber = tableNumber,
		cancelled = cancelled,
		arrived = arrived,
		comment = comment,
		shop = shop.toBookingShop(booking.shop),
	)?.also { it.position = position }
		?: Booking(
			id = id,
			code = code,
			date = date,
			time = time,
			guestsCount = null,
			confirmed = confirmed,
			duration = duration,
			tableNumber = tableNumber,
			cancelled = cancelled,
			arrived = arrived,
			comment = comment,
			shop = shop.toBookingShop(null),
		).also {
			it.position = position
		}
