/*
 * Builds the navigation action that opens one social project's detail destination, carrying the
 * project id as a Long argument.
 */
package ua.com.wl.presentation.screens.social_project.social_projects

import android.os.Bundle
import androidx.navigation.NavDirections
import io.uployal.brokenbro.R

class SocialProjectsFragmentDirections private constructor() {

    data class SocialProjectDetail(val charityId: Long) : NavDirections {
        /**
         * A new Bundle is made on every read, holding only charityId under the "charity_id" key.
         */
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putLong("charity_id", this@SocialProjectDetail.charityId)
                }
            }

        override val actionId: Int
            get() {
                return R.id.socialProjectDetail
            }
    }

    companion object
}
