/*
 * Keeps the social project count state in step with the latest social project pair, which is
 * fetched on the IO dispatcher, but only when the business has social projects enabled; otherwise
 * the state is set to NoProjects.
 */
package ua.com.wl.presentation.screens.home

import kotlinx.coroutines.withContext
import ua.com.wl.presentation.screens.home.ui.social_projects.SocialProjectCount
import ua.com.wl.utils.ioDispatcher

internal suspend fun HomeFragmentVM.loadSocialProjectsBody() {
    if (businessDataStore.getBusiness().isSocialProjectsEnabled()) {
        withContext(ioDispatcher) {
            socialProjectsInteractor.getLastSocialProjectPair()
        }.onSuccessSuspend { pair ->
            val projectStartedContrStats =
                pair?.second
                    ?.contributorsCount
            // This is true when the pair, its second element or that element's contributor count
            // is null, so a null pair gives NoProjects.
            val projectNotStarted =
                pair?.let { pair.second?.contributorsCount == null } ?: true
            val newSocialProjectCount =
                if (projectNotStarted) {
                    SocialProjectCount.NoProjects
                } else {
                    SocialProjectCount.CountsSet(
                        projectStartedContrStats,
                        pair?.second?.contributorsGoal,
                    )
                }

            // The hide flag for the social project button is cleared when the current state
            // reports is_new_project, or when the new state is started and its project_count
            // differs from the current one.
            if (social_project_count.is_new_project() ||
                (
                    newSocialProjectCount.is_project_started() &&
                        social_project_count.project_count() != newSocialProjectCount.project_count()
                )
            ) {
                prefs.setHideSocialProjectButton(false)
            }

            // The assignment comes after the check, so the check compares against the previous
            // value.
            social_project_count.value = newSocialProjectCount
        }
    } else {
        social_project_count.value = SocialProjectCount.NoProjects
    }
}
