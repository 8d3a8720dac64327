/*
 * Requests the paged list of social projects whose status is ACTIVE.
 */
package ua.com.wl.presentation.screens.home

import ua.com.wl.dlp.domain.interactors.SocialProjectStatus

private suspend fun HomeFragmentVM.loadActiveSocialProjects() =
    socialProjectInteractor.getPagedProjects(SocialProjectStatus.ACTIVE)
