/*
 * Turns a failed booking HTTP call into user-facing text, showing the wrong-reservation-time
 * message for status 400.
 */
package ua.com.wl.dlp.domain.exceptions.api.booking

import android.content.Context
import io.uployal.brokenbro.R
import retrofit2.HttpException
import ua.com.wl.dlp.domain.exceptions.api.ApiException

class BookingException(
  message: String?, cause: Throwable?
) : ApiException(message, cause) {
  override fun getLocalizedMessage(context: Context): String {
    // The cause must be a retrofit HttpException; a null or different cause makes this cast throw.
    val httpException = cause as HttpException

    return when (httpException.code()) {
      400 -> context.getString(R.string.WRONG_RESERVATION_TIME_MESSAGE)
      else -> super.getLocalizedMessage(context)
    }
  }
}
