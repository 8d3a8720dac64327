/*
 * Turns the news feed's argument bundle into a typed value holding one string, source.
 */
package ua.com.wl.presentation.screens.news

import android.os.Bundle
import androidx.navigation.NavArgs

data class NewsFeedFragmentArgs(
    val source: String = "city"
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewsFeedFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = NewsFeedFragmentArgs::class.java.classLoader
            // The graph's default for "source" is "city".
            val __source: String = if (bundle.containsKey("source")) {
                // A key that is present with a null value throws rather than falling back to
                // "city".
                bundle.getString("source") ?: throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
            } else {
                "city"
            }
            return NewsFeedFragmentArgs(__source)
        }
    }
}
