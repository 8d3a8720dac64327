package ua.com.wl.presentation.screens.article

import ua.com.wl.presentation.screens.UiEvent

/**
 * The article screen's own events, beside the shared ones.
 */
sealed class ArticleUiEvent : UiEvent() {

    data object CollectBonuses : ArticleUiEvent()
}
