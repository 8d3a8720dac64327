/*
 * Rebuilds the article screen's arguments from a navigation bundle; news_item_id is the only
 * argument, and it is required.
 */
package ua.com.wl.presentation.screens.article

import android.os.Bundle
import androidx.navigation.NavArgs

data class ArticleFragmentArgs(
    val newsItemId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ArticleFragmentArgs {
            bundle.classLoader = ArticleFragmentArgs::class.java.classLoader
            val __newsItemId : Long
            // A missing key throws instead of falling back to getLong's default of 0.
            if (bundle.containsKey("news_item_id")) {
                __newsItemId = bundle.getLong("news_item_id")
            } else {
                throw IllegalArgumentException("Required argument \"news_item_id\" is missing and does not have an android:defaultValue")
            }
            // Example: a bundle with news_item_id 42 gives ArticleFragmentArgs(42).
            return ArticleFragmentArgs(__newsItemId)
        }
    }
}
