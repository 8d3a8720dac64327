package ua.com.wl.presentation.screens.article

import androidx.navigation.NavController

/**
 * Opens the article's image; an article without an image, or no controller, makes the tap a no-op.
 */
internal fun articleImageClick(imageUrl: String?, controller: NavController?) {
    if (!imageUrl.isNullOrBlank()) {
        controller?.navigate(ArticleFragmentDirections.toImage(imageUrl))
    }
}
