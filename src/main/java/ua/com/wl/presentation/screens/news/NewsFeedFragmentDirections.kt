/*
 * Describes the news feed's one outgoing action, opening an article, as a NavDirections value a
 * NavController can navigate with.
 */
package ua.com.wl.presentation.screens.news

import android.os.Bundle
import androidx.navigation.NavDirections
import io.uployal.brokenbro.R

/**
 * The private constructor leaves only the nested Article type to use.
 */
class NewsFeedFragmentDirections private constructor() {

    data class Article(val newsItemId: Long) : NavDirections {
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // The "news_item_id" key must match the argument name the article destination reads.
                    putLong("news_item_id", this@Article.newsItemId)
                }
            }

        override val actionId: Int
            get() {
                return R.id.article
            }
    }

    companion object
}
