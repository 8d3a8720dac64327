/*
 * Fetches offers and rubrics from two API versions and writes offer pages into the main or
 * in-memory database through OffersAssistant. Every page load funnels through loadOffers, which
 * calls the API, hands the payload with a rubric id, destination and shop id to the assistant, and
 * returns that payload. Paged lists pair a remote mediator, given this interactor, with a paging
 * source that reads the stored list. The internal fields serve extension functions in sibling
 * files, such as the favourite removal helpers.
 */
package ua.com.wl.dlp.domain.interactors.impl

import android.content.Context
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import ua.com.wl.dlp.data.api.OffersApiV1
import ua.com.wl.dlp.data.api.OffersApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.offer.BaseOfferResponse
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsHandler
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsPublisher
import ua.com.wl.dlp.domain.interactors.impl.assistants.OffersAssistant
import ua.com.wl.dlp.domain.interactors.impl.assistants.OffersDestination
import ua.com.wl.dlp.domain.pagination.remote_mediators.CacheConfig
import ua.com.wl.dlp.domain.pagination.remote_mediators.offer.NoveltyOffersRemoteMediator
import ua.com.wl.dlp.domain.pagination.remote_mediators.offer.PromoOffersRemoteMediator
import ua.com.wl.dlp.domain.pagination.remote_mediators.offer.RubricOffersRemoteMediator
import ua.com.wl.dlp.domain.pagination.remote_mediators.offer.SearchOffersRemoteMediator

/**
 * RemoteMediator belongs to the experimental Paging API, so the opt-in covers each Pager built
 * here.
 */
@OptIn(ExperimentalPagingApi::class)
class OffersInteractorImpl(
    errorsMapper: ErrorsMapper,
    private val context: Context,
    internal val offersApiV1: OffersApiV1,
    internal val offersApi: OffersApiV2,
    internal val database: UployalDatabase,
    internal val inMemoryDatabase: UployalDatabase,
    private val pagingKeysDataStore: PagingKeysDataStore
) : UseCase(errorsMapper), OffersInteractor {

    private val events = EventsPublisher<GeneralEvent>()

    /**
     * Holds both databases, so one assistant can write either the stored lists or the in-memory
     * one.
     */
    internal val offersAssistant = OffersAssistant(database, inMemoryDatabase)

    override suspend fun consume(handler: EventsHandler<GeneralEvent>) = events.consume(handler)

    /**
     * Returns the offer as read back by id after the answer is written, not the raw answer.
     */
    override suspend fun getOffer(offerId: Long, shopId: Long?) =
        callApi({ offersApi.getOffer(offerId, shopId) }, null).mapSuspend {
            offersAssistant.processOfferResponse(it.payload)
            database.getOffersDao().getOffer(offerId)
        }

    /**
     * A refresh is a fetch without a shop id.
     */
    override suspend fun refreshOffer(offerId: Long) = getOffer(offerId, null)

    /**
     * Removing goes to removeOfferFromFavourite. Adding calls API v1 and turns the answer into
     * Unit with RemoveOfferFromFavouriteMapper. Only on success is the stored offer marked as
     * favourite.
     */
    override suspend fun setOfferFavourite(offerId: Long, isFavourite: Boolean) =
        if (!isFavourite) removeOfferFromFavourite(offerId)
        else execute { offersApiV1.addOfferToFavourite(offerId) }
            .map(RemoveOfferFromFavouriteMapper)
            .onSuccessSuspend { offersAssistant.changeOfferFavouriteStatus(offerId, true) }

    /**
     * Search results for one shop, written to the search list; unlike searchOffers, no shop id is
     * handed to the assistant.
     */
    override suspend fun loadOffersByQuery(shopId: Long, query: String, page: Int, size: Int) =
        loadOffers(null, OffersDestination.SEARCH) {
            searchOffersRequest(OffersSource.SHOP, shopId, null, null, query, page, size)
        }

    /**
     * Rubrics are returned as the payload and not stored.
     */
    override suspend fun getRubrics(shopId: Long?, parentId: Long?) =
        callApi({ offersApi.getRubrics(shopId, parentId) }, null).map { it.payload }

    override suspend fun refreshRubrics(shopId: Long) = getRubrics(shopId, null)

    /**
     * Novelties: the mediator gets the start page, size, source, shop id, this interactor and the
     * paging-keys store, while OffersInteractorImplOffersPagingDataInMemory supplies the list's
     * sources. getNoveltyOffers is the load that writes such pages to the in-memory database.
     */
    override fun getOffersPaged(source: OffersSource, shopId: Long?, page: Int, size: Int, config: PagingConfig) =
        Pager(
            config = config,
            remoteMediator = NoveltyOffersRemoteMediator(page, size, source, shopId, this, pagingKeysDataStore),
            pagingSourceFactory = OffersInteractorImplOffersPagingDataInMemory(this)
        ).flow

    /**
     * The search mediator gets a null city id; the list is read through
     * OffersInteractorImplSearchOffersPagingData with the source and shop id.
     */
    override fun searchOffersPaged(
        source: OffersSource,
        shopId: Long?,
        userId: Long?,
        categoryId: Long?,
        query: String?,
        page: Int,
        config: PagingConfig
    ) = Pager(
        config = config,
        remoteMediator = SearchOffersRemoteMediator(page, source, categoryId, shopId, null, query, this, pagingKeysDataStore),
        pagingSourceFactory = OffersInteractorImplSearchOffersPagingData(source, this, shopId)
    ).flow

    /**
     * The rubric mediator starts at page 1 with the cache settings and the offers DAO. The list
     * reads the offers of rubric [categoryId] straight from the main database.
     */
    override fun getCachedOffersPaged(
        offersSource: OffersSource,
        shopId: Long,
        userId: Long?,
        categoryId: Long,
        cacheTimeout: Int,
        cacheConfig: CacheConfig,
        config: PagingConfig
    ) = Pager(
        config = config,
        remoteMediator = RubricOffersRemoteMediator(
            1, cacheConfig, database.getOffersDao(), offersSource, shopId, null, categoryId, this, pagingKeysDataStore
        ),
        pagingSourceFactory = { database.getOffersDao().getRubricOffers(categoryId) }
    ).flow

    /** A page of the source's new offers, written to the in-memory database. */
    suspend fun getNoveltyOffers(source: OffersSource, sourceId: Long?, page: Int, pageSize: Int) =
        loadOffers(null, OffersDestination.IN_MEMORY) {
            // Asks only for new offers. The source turns [sourceId] into the shop and chain
            // arguments. The signed-in consumer's id, null without a stored profile, goes first.
            offersApi.getOffers(
                userId(), source.shopId(sourceId), null, source.chainId(sourceId), null, null, page, pageSize,
                isNew = true
            )
        }

    /**
     * The promo mediator starts at page 1 and, unlike the others, gets no paging-keys store.
     */
    override fun getPromoOffersPaged(source: OffersSource, sourceId: Long?, promotionId: Long, config: PagingConfig) =
        Pager(
            config = config,
                remoteMediator = PromoOffersRemoteMediator(1, source, sourceId, promotionId, this),
            pagingSourceFactory = OffersInteractorImplPromoOffersPagingData(source, this, sourceId)
        ).flow

    /** A page of the promotion's offers, written to the promos list; a shop's offers carry that shop, as its list reads them. */
    suspend fun getPromoOffers(source: OffersSource, sourceId: Long?, promotionId: Long, page: Int, pageSize: Int) =
        loadOffers(null, OffersDestination.PROMOS, source.shopId(sourceId)) {
            // Same request shape as a search, with the promotion id set and no category or query.
            searchOffersRequest(source, sourceId, promotionId, null, null, page, pageSize)
        }

    /** A page of the offers matching [query], written to the search list. */
    suspend fun searchOffers(
        source: OffersSource,
        categoryId: Long?,
        shopId: Long?,
        cityId: Long?,
        query: String?,
        page: Int,
        pageSize: Int
    ) = loadOffers(null, OffersDestination.SEARCH, source.shopId(shopId)) {
        // Category and query filter the page, and the shop id derived from the source goes to the
        // assistant.
        searchOffersRequest(source, shopId, null, categoryId, query, page, pageSize)
    }

    /** A page of a rubric's offers, written to that rubric's list. */
    suspend fun getRubricOffers(
        source: OffersSource,
        sourceId: Long?,
        parentId: Long?,
        rubricId: Long,
        page: Int,
        pageSize: Int
    ) = loadOffers(rubricId, OffersDestination.RUBRIC) {
        // The rubric id goes both as the request's category and to the assistant, which writes the
        // page to that rubric's list.
        searchOffersRequest(source, sourceId, null, rubricId, null, page, pageSize)
    }

    /** The id of the signed-in consumer, which the API takes as the offers' client. */
    internal suspend fun userId(): Long? = database.getConsumerDao().getProfile()?.id

    /**
     * The mapping writes the page and then returns the same payload. By the time a caller gets it,
     * storage already holds that page.
     */
    private suspend fun loadOffers(
        rubricId: Long?,
        destination: OffersDestination,
        shopId: Long? = null,
        request: suspend () -> retrofit2.Response<ua.com.wl.dlp.data.api.responses.DataResponse<PagedResponse<BaseOfferResponse>>>
    ): Result<PagedResponse<BaseOfferResponse>> =
        callApi(request, null).mapSuspend {
            // Of the callers here, only getRubricOffers sets rubricId, and only getPromoOffers and
            // searchOffers pass a shopId.
            offersAssistant.processOffersResponse(rubricId, destination, it.payload, shopId)
            it.payload
        }
}
