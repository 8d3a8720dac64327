/*
 * Builds the navigation to a single booking: Booking packs the reservation id and the home flag
 * into a Bundle under the keys the destination reads.
 */
package ua.com.wl.presentation.screens.bookings

import android.os.Bundle

import androidx.navigation.NavDirections

import io.uployal.brokenbro.R

class BookingsFragmentDirections private constructor() {
  public data class Booking(
    public val tableReservationId: Long,
    public val home: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.booking

    /**
     * A new Bundle on each read; home defaults to false.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("table_reservation_id", this.tableReservationId)
        result.putBoolean("home", this.home)
        return result
      }
  }

  public companion object {
    public fun booking(tableReservationId: Long, home: Boolean = false): NavDirections = Booking(tableReservationId, home)
  }
}
