/*
 * Reports whether the cart status holds more than zero items; a null status counts as zero items,
 * so an absent or empty cart gives false.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.runtime.State
import ua.com.wl.dlp.data.db.entities.shop.CartStatus

internal class RubricsScreenIsCartActive(
  private val cartStatus: State<CartStatus?>
) : Function0<Boolean> {
  override operator fun invoke(): Boolean {
    val cartStatusValue: CartStatus? = cartStatus.value
    var active: Int = 0
    if (cartStatusValue?.itemsCount ?: 0 > 0) {
       active = 1
    }
    return active != 0
  }
}
