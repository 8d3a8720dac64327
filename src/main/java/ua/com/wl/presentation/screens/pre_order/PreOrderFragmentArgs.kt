/*
 * Carries the one required pre-order id for the pre-order screen. fromBundle rebuilds it from a
 * Bundle and fails fast when the id is missing.
 */
package ua.com.wl.presentation.screens.pre_order

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class PreOrderFragmentArgs(
  val preOrderId: Long
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PreOrderFragmentArgs {
      bundle.setClassLoader(PreOrderFragmentArgs::class.java.classLoader)
      val __preOrderId : Long
      if (bundle.containsKey("pre_order_id")) {
        __preOrderId = bundle.getLong("pre_order_id")
      } else {
        // Throwing here stops getLong from quietly returning its 0L default for an absent key.
        throw IllegalArgumentException("Required argument \"pre_order_id\" is missing and does not have an android:defaultValue")
      }
      return PreOrderFragmentArgs(__preOrderId)
    }
  }
}
