/*
 * Click callback for an article item that navigates to the article screen, identifying the article
 * only by its id.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.navigation.NavController
import ua.com.wl.dlp.data.api.responses.news.BaseArticleResponse
import ua.com.wl.presentation.screens.home.HomeFragmentDirections

class ArticleClickAction(
    private val navController: NavController?
) : (BaseArticleResponse) -> Unit {
    override fun invoke(article: BaseArticleResponse) {
        // A null controller skips navigation silently.
        navController?.navigate(HomeFragmentDirections.actionArticle(article.id))
    }
}
