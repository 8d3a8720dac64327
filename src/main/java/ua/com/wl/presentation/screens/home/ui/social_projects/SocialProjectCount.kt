/*
 * Describes how many social projects exist, or that there are none.
 */
package ua.com.wl.presentation.screens.home.ui.social_projects

sealed class SocialProjectCount {
    data object NoProjects : SocialProjectCount()
    data class ActiveProjects(val count: Int) : SocialProjectCount()
    data class FinishedProjects(val count: Int) : SocialProjectCount()
}
