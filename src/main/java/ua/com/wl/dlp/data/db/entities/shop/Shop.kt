package ua.com.wl.dlp.data.db.entities.shop

import ua.com.wl.dlp.data.db.entities.embedded.shop.BookingParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopPreOrderParams

/**
 * Null clears the params; otherwise a copy, not the caller's instance, is stored.
 */
fun Shop.setBookingParams(bookingParams: BookingParams?) {
    this.bookingParams = bookingParams?.copy()
}

fun Shop.setPreOrderParams(preOrderParams: ShopPreOrderParams?) {
    this.preOrderParams = preOrderParams?.copy()
}
