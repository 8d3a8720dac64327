/*
 * Serves social project data: single loads, donations and list pages go through the inherited
 * execute wrapper, which turns API calls into results whose errors are mapped. The paged and list
 * queries first fill a missing city id from the stored consumer profile.
 */
package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.Pager
import androidx.paging.PagingConfig
import kotlinx.coroutines.runBlocking
import ua.com.wl.dlp.data.api.SocialProjectsApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.requests.social_project.DonateRequest
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.exceptions.api.social_project.SocialProjectDonateException
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor
import ua.com.wl.dlp.domain.interactors.SocialProjectStatus
import ua.com.wl.dlp.domain.pagination.paging_sources.social_project.SocialProjectPagingSource

internal class SocialProjectInteractorImpl(
    mapper: ErrorsMapper,
    private val socialProjectsApi: SocialProjectsApiV2,
    private val database: UployalDatabase
) : UseCase(mapper), SocialProjectInteractor {

    /**
     * Passes null in place of an error mapper and returns response.body() as it is, so the value
     * inside the result can be null.
     */
    override suspend fun loadSocialProject(id: Long) =
        execute({ socialProjectsApi.loadSocialProject(id) }, null)
            .map { response -> response.body() }

    /**
     * Failures are rewrapped as SocialProjectDonateException, keeping the message and cause; on
     * success the body is dropped and only Unit is returned.
     */
    override suspend fun donate(id: Long, request: DonateRequest) =
        execute({ socialProjectsApi.donate(id, request) }, { error -> SocialProjectDonateException(error.message, error.cause) })
            .map { Unit }

    override fun socialProjectPagingData(
        cityId: Long?,
        status: SocialProjectStatus?,
        page: Int,
        pageSize: Int,
        config: PagingConfig
    ) = run {
        // The city is resolved once, when the flow is built, not on each page load; with no
        // argument and no stored profile it stays null.
        val resultCityId = cityId ?: loadCityId()
        Pager(config, initialKey = pageSize) {
            // Pager calls this factory for every new paging source, and each source gets this
            // interactor to fetch its pages.
            SocialProjectPagingSource(page, resultCityId, status, this)
        }.flow
    }

    override suspend fun loadSocialProjects(
        cityId: Long?,
        status: SocialProjectStatus?,
        page: Int,
        pageSize: Int
    ) = run {
        val resultCityId = cityId ?: loadCityId()
        // Status is sent by its value, or null when absent; the payload is read with !!, so a
        // successful response without a body throws.
        execute(
            { socialProjectsApi.loadSocialProjects(resultCityId, status?.value, page, pageSize) },
            null
        ).map { response -> response.body()!!.payload }
    }

    // Falls back to the city of the stored consumer profile.
    private fun loadCityId(): Long? = runBlocking {
        // runBlocking holds the calling thread until the DAO read finishes, which lets the
        // non-suspending socialProjectPagingData call it; gives null when no profile is stored.
        database.getConsumerDao().getProfile()?.cityId
    }
}
