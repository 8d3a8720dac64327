/*
 * Builds the navigation action to the image destination, packing an image string and a saturation
 * into a fresh Bundle each time the arguments are read.
 */
package ua.com.wl.presentation.screens.social_project.social_project_detail

import android.os.Bundle

import androidx.navigation.NavDirections

import io.uployal.brokenbro.R

class SocialProjectDetailFragmentDirections private constructor() {
  data class Image(
    val image: String,
    val saturation: Float = 1f
  ) : NavDirections {
    override val actionId: Int = R.id.image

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
     * Only the image is taken here, so saturation always stays at its default of 1f.
     */
    fun toImage(image: String): NavDirections = SocialProjectDetailFragmentDirections.Image(image)
  }
}
