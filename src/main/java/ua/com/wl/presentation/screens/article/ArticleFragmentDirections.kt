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

    companion object {
        fun toImage(image: String): NavDirections = Image(image)

        /**
         * HtmlView reports the address of the tapped picture, which opens as the article's image does.
         */
        fun actionToWebView(url: String): NavDirections = Image(url)
    }
}
