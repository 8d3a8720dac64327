/*
 * Builds navigation directions for the booking action and packs the reservation id and home flag
 * into a Bundle. The constructor is private, so callers go through the companion factory.
 */
package ua.com.wl.presentation.screens.bookings.book

import android.os.Bundle

import androidx.navigation.NavDirections

import io.uployal.brokenbro.R

class BookFragmentDirections private constructor() {
  public data class Booking(
    public val tableReservationId: Long,
    public val home: Boolean = true
  ) : NavDirections {
    public override val actionId: Int = R.id.booking

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("table_reservation_id", this.tableReservationId)
        result.putBoolean("home", this.home)
        return result
      }
  }

  public companion object {
    /**
     * This factory cannot set home, so it always stays true.
     */
    public fun booking(tableReservationId: Long): NavDirections = Booking(tableReservationId)
  }
}
