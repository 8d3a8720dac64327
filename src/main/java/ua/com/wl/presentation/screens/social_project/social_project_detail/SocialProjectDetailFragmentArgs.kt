/*
 * Holds the detail screen's single navigation argument and rebuilds it from a Bundle, failing when
 * the charity id is absent.
 */
package ua.com.wl.presentation.screens.social_project.social_project_detail

import android.os.Bundle

import androidx.navigation.NavArgs

data class SocialProjectDetailFragmentArgs(
    val charityId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SocialProjectDetailFragmentArgs {
            // The class loader is set before any read so that values in the bundle resolve against
            // this class's loader.
            bundle.classLoader = SocialProjectDetailFragmentArgs::class.java.classLoader
            val __charityId : Long
            // Only the key's presence is checked, so a stored 0 is accepted as a valid id.
            if (bundle.containsKey("charity_id")) {
                __charityId = bundle.getLong("charity_id")
            } else {
                throw IllegalArgumentException("Required argument \"charity_id\" is missing and does not have an android:defaultValue")
            }
            return SocialProjectDetailFragmentArgs(__charityId)
        }
    }
}
