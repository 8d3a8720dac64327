/*
 * Click callback for the social projects entry that hands the destination id and the controller to
 * a_2.n.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.navigation.NavController
import androidx.recyclerview.widget.a_2
import io.uployal.brokenbro.R

class SocialProjectsClickAction(
    private val navController: NavController?
) : () -> Unit {
    override fun invoke() {
        // The call is skipped entirely when the controller is null.
        navController?.let { controller -> a_2.n(R.id.socialProjects, controller) }
    }
}
