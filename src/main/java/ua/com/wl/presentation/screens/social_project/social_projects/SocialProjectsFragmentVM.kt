/*
 * Supplies the social projects screen with two paged streams: one for active projects and one for
 * finished or manually finished projects. Both come from the interactor with identical arguments
 * except the status. cachedIn(viewModelScope) keeps the loaded pages shared across re-collection
 * until the view model is cleared.
 */
package ua.com.wl.presentation.screens.social_project.social_projects

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.dlp.data.api.responses.social_project.BaseSocialProjectResponse
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor
import ua.com.wl.dlp.domain.interactors.SocialProjectStatus
import ua.com.wl.utils.createPagingConfig

class SocialProjectsFragmentVM(
    application: Application,
    socialProjectInteractor: SocialProjectInteractor,
) : StatelessFragmentViewModel<Application>(application) {

    /**
     * The flow is built once when the view model is constructed, and cachedIn lets a collector
     * that returns after recomposition reuse pages already fetched instead of starting from the
     * first page.
     */
    val activeProjects: Flow<PagingData<BaseSocialProjectResponse>> = socialProjectInteractor.socialProjectPagingData(
        null, SocialProjectStatus.ACTIVE, -1, 1, createPagingConfig(10, 10, 5)
    ).cachedIn(viewModelScope)

    /**
     * Only the status argument differs from activeProjects, so paging settings and the other
     * filters stay in step between the two lists.
     */
    val finishedProjects: Flow<PagingData<BaseSocialProjectResponse>> = socialProjectInteractor.socialProjectPagingData(
        null, SocialProjectStatus.FINISHED_AND_FINISHED_MANUALLY, -1, 1, createPagingConfig(10, 10, 5)
    ).cachedIn(viewModelScope)
}
