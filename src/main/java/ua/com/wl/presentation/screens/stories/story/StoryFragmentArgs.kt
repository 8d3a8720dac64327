/*
 * Reads the story screen's optional "type" navigation argument from a Bundle into a data class.
 */
package ua.com.wl.presentation.screens.stories.story

import android.os.Bundle
import androidx.navigation.NavArgs

data class StoryFragmentArgs(
    val type: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoryFragmentArgs {
            // Set before any read so that values in the bundle are unparcelled with the app's
            // class loader.
            bundle.classLoader = StoryFragmentArgs::class.java.classLoader
            // The graph's "type" is nullable with a null default.
            return StoryFragmentArgs(if (bundle.containsKey("type")) bundle.getString("type") else null)
        }
    }
}
