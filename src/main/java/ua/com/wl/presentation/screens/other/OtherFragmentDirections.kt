/*
 * Navigation directions out of this screen: NewsFeed is a NavDirections whose action id is the
 * newsFeed destination and whose bundle carries a source string.
 */
package ua.com.wl.presentation.screens.other

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import io.uployal.brokenbro.R

class OtherFragmentDirections private constructor() {
    companion object

    data class NewsFeed(
        val source: String = "city"
    ) : NavDirections {
        override val actionId: Int get() = R.id.newsFeed
        override val arguments: Bundle get() = bundleOf("source" to "city")
    }
}
