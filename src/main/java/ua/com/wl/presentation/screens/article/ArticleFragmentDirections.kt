/*
 * Navigation actions from the article screen. Image opens the image destination and
 * ActionToWebView opens the web view with a URL. The outer class cannot be instantiated, so the
 * companion functions are the way to build them.
 */
package ua.com.wl.presentation.screens.article

import android.os.Bundle
import androidx.navigation.NavDirections
import io.uployal.brokenbro.R

class ArticleFragmentDirections private constructor() {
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

    data class ActionToWebView(val url: String) : NavDirections {
        override val actionId: Int = R.id.action_to_web_view

        override val arguments: Bundle
            get() = Bundle().apply { putString("url", url) }
    }

    companion object {
        /**
         * Leaves saturation at its default, so an Image built here always carries saturation 1f.
         */
        fun toImage(image: String): NavDirections = Image(image)

        /** The address HtmlView reports for a tapped picture or link of the article, opened in the web view. */
        fun actionToWebView(url: String): NavDirections = ActionToWebView(url)
    }
}
