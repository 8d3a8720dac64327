/*
 * Declares the charity-project calls: reading one project, donating to it, reading one page of
 * projects, and a paging stream over the same filters. Each call returns a Result.
 */
package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow

import ua.com.wl.dlp.data.api.requests.social_project.DonateRequest
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.social_project.BaseSocialProjectResponse
import ua.com.wl.dlp.data.api.responses.social_project.SocialProjectResponse
import ua.com.wl.dlp.domain.Result

/**
 * Social projects (charity). A null city id stands for the city of the stored profile.
 */
interface SocialProjectInteractor {
    /**
     * The Result can succeed with a null payload, so callers must handle a missing project.
     */
    suspend fun loadSocialProject(id: Long): Result<DataResponse<SocialProjectResponse>?>
    /** A refused donation fails with a SocialProjectDonateException. */
    suspend fun donate(id: Long, request: DonateRequest): Result<Unit>
    /**
     * Reads one page of projects for the given city and status filter, using the given page number
     * and page size.
     */
    suspend fun loadSocialProjects(
        cityId: Long?,
        status: SocialProjectStatus?,
        page: Int,
        pageSize: Int
    ): Result<PagedResponse<BaseSocialProjectResponse>>

    /**
     * The paging counterpart of loadSocialProjects: it takes the same city, status, page and page
     * size, plus the config that sizes the PagingData window.
     */
    fun socialProjectPagingData(
        cityId: Long?,
        status: SocialProjectStatus?,
        page: Int,
        pageSize: Int,
        config: PagingConfig
    ): Flow<PagingData<BaseSocialProjectResponse>>
}
