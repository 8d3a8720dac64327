/*
 * Supplies pages of social projects from SocialProjectInteractor.loadSocialProjects, filtered by
 * an optional id and status that stay fixed for the life of the source.
 */
package ua.com.wl.dlp.domain.pagination.paging_sources.social_project

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.social_project.BaseSocialProjectResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor
import ua.com.wl.dlp.domain.interactors.SocialProjectStatus
import ua.com.wl.dlp.domain.pagination.paging_sources.AbsPagingSource

class SocialProjectPagingSource(
    pageSize: Int,
    private val ownerId: Long?,
    private val status: SocialProjectStatus?,
    private val interactor: SocialProjectInteractor,
) : AbsPagingSource<BaseSocialProjectResponse>(pageSize) {

    /**
     * ownerId is sent as cityId; a null ownerId or status is forwarded as null rather than
     * replaced with a default.
     */
    override suspend fun loadPage(page: Int, pageSize: Int): Result<PagedResponse<BaseSocialProjectResponse>> {
        return interactor.loadSocialProjects(
            cityId = ownerId,
            status = status,
            page = page,
            pageSize = pageSize
        )
    }
}
