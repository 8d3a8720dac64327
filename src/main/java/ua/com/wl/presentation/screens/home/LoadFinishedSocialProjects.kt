/*
 * Requests paged social projects that finished, including those finished manually.
 */
package ua.com.wl.presentation.screens.home

import ua.com.wl.dlp.domain.interactors.SocialProjectStatus

private suspend fun HomeFragmentVM.loadFinishedSocialProjects() =
    socialProjectInteractor.getPagedProjects(SocialProjectStatus.FINISHED_AND_FINISHED_MANUALLY)
