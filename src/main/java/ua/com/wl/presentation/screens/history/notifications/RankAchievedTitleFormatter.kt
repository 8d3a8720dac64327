/*
 * Builds a title rather than a body, filling TITLE_RANK_ACHIEVED with the first argument; an empty
 * list throws.
 */
package ua.com.wl.presentation.screens.history.notifications

import android.content.Context
import io.uployal.brokenbro.R

internal class RankAchievedTitleFormatter(private val context: Context) :
    (List<String>) -> String? {

    override fun invoke(locArgs: List<String>): String =
        context.getString(R.string.TITLE_RANK_ACHIEVED, locArgs[0])
}
