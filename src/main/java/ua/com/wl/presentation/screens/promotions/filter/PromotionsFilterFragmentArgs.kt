/*
 * Reads the required filter argument for PromotionsFilterFragment from a Bundle and wraps it.
 * Equality, hash code and string form all depend on the filter alone. fromBundle never returns
 * without a filter: a missing key or a null value throws.
 */
package ua.com.wl.presentation.screens.promotions.filter

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

class PromotionsFilterFragmentArgs(
  val filter: PromotionsFilter
) : NavArgs {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as PromotionsFilterFragmentArgs

    if (filter != other.filter) return false

    return true
  }

  override fun hashCode(): Int {
    return filter.hashCode()
  }

  override fun toString(): String {
    return "PromotionsFilterFragmentArgs(filter=$filter)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PromotionsFilterFragmentArgs {
      // Uses this class's loader so the Parcelable PromotionsFilter can be restored from the
      // bundle.
      bundle.setClassLoader(PromotionsFilterFragmentArgs::class.java.classLoader)
      val __filter : PromotionsFilter?
      if (bundle.containsKey("filter")) {
        // PromotionsFilter is Parcelable, so this check passes and the else branch is not reached
        // for this type.
        if (Parcelable::class.java.isAssignableFrom(PromotionsFilter::class.java) ||
            Serializable::class.java.isAssignableFrom(PromotionsFilter::class.java)) {
          __filter = bundle.get("filter") as PromotionsFilter?
        } else {
          throw UnsupportedOperationException(PromotionsFilter::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key is present but holds null, which the non-null argument does not allow.
        if (__filter == null) {
          throw IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.")
        }
      } else {
        // No default value exists, so an absent key is an error rather than a fallback.
        throw IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue")
      }
      return PromotionsFilterFragmentArgs(__filter)
    }
  }
}
