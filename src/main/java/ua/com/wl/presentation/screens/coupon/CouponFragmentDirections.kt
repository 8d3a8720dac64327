/*
 * Describes navigation from the coupon screen to the image destination, packing the image string
 * and saturation into the argument Bundle.
 */
package ua.com.wl.presentation.screens.coupon

import android.os.Bundle
import androidx.navigation.NavDirections
import io.uployal.brokenbro.R

class CouponFragmentDirections private constructor() {
  data class Image(
    val image: String,
    val saturation: Float = 1f
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.image

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("image", this.image)
        result.putFloat("saturation", this.saturation)
        return result
      }
  }

  companion object {
    /**
     * Always passes saturation 1f, the same as the default, so callers cannot change it through
     * this helper.
     */
    fun toImage(image: String): NavDirections = Image(image, 1f)
  }
}
