/*
 * Keeps the stored offer tables in step with server responses and user actions. Each public method
 * runs inside a Room transaction, so reading an offer and writing its merged copy happen together.
 * Single offers are merged into their existing row or inserted as new ones. Paged lists are also
 * written as ordered index rows for each destination, and those rows are cleared when page 1
 * arrives. Favourite changes edit both the offer's flag and the favourites order through
 * upsertIndexInFavourites, which always uses the persistent database.
 */
package ua.com.wl.dlp.domain.interactors.impl.assistants

import androidx.room.withTransaction
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.offer.BaseOfferResponse
import ua.com.wl.dlp.data.api.responses.offer.OfferResponse
import ua.com.wl.dlp.data.api.responses.offer.toOffer
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInFavourites
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInNovelties
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInPromos
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInRubric
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInSearch
import ua.com.wl.dlp.utils.calculateIndex

class OffersAssistant(
    private val database: UployalDatabase,
    private val inMemoryDatabase: UployalDatabase
) {

    /**
     * When a row already exists, the stored offer is passed to toOffer, so the update is built
     * from it rather than from the response alone.
     */
    suspend fun processOfferResponse(offerResponse: OfferResponse) = database.withTransaction {
        with(database.getOffersDao()) {
            if (offerExists(offerResponse.id)) {
                val existed = getOffer(offerResponse.id)
                updateOffer(offerResponse.toOffer(existed))
            } else {
                insertOffer(offerResponse.toOffer())
            }
        }
    }

    suspend fun changeOfferFavouriteStatus(
        offerId: Long,
        isFavourite: Boolean
    ) = database.withTransaction {
        with(database.getOffersDao()) {
            // The flag only changes on an offer that is already stored, but the favourites order
            // below is updated either way.
            if (offerExists(offerId)) {
                getOffer(offerId)?.let {
                    updateOffer(it.copy(isFavourite = isFavourite))
                }
            }

            if (isFavourite) {
                // Every current favourite moves down one place before the new one takes position
                // 0, e.g. indexes 0,1 become 1,2. An offer that is already in the list is shifted
                // too, then overwritten with 0 by the next line.
                getFavouriteIndexes().forEach { upsertIndexInFavourites(it.offerId, it.indexInResponse + 1) }
                upsertIndexInFavourites(offerId, 0)
            } else {
                val offerIndex = getFavouriteIndex(offerId)

                // When the offer sits at index 0, nothing is renumbered. Otherwise each entry from
                // getFavouriteIndexes is rewritten to its position in that list, e.g. 0,1,3
                // becomes 0,1,2.
                if (offerIndex > 0) {
                    val indexes = getFavouriteIndexes()
                    indexes.forEachIndexed { index, indexInFavourites ->
                        upsertIndexInFavourites(indexInFavourites.offerId, index)
                    }
                }
            }
        }
    }

    suspend fun markOfferBonusesCollected(offerId: Long) {
        database.withTransaction {
            with(database.getOffersDao()) {
                // An offer that is missing from the table is left alone, and no row is created for
                // it.
                if (!offerExists(offerId)) return@withTransaction

                getOffer(offerId)?.let {
                    updateOffer(it.copy(isBonusesCollected = true))
                }
            }
        }
    }

    suspend fun processOffersResponse(
        rubricId: Long?,
        destination: OffersDestination,
        pagedResponse: PagedResponse<BaseOfferResponse>,
        shopId: Long? = null
    ) {
        // This local shadows the field, so every read and write below, including the transaction,
        // goes to the chosen database. IN_MEMORY stores the offers there but writes no index rows,
        // because both when blocks fall through to else for it.
        val database = if (destination == OffersDestination.IN_MEMORY) {
            inMemoryDatabase
        } else {
            database
        }
        val dao = database.getOffersDao()

        database.withTransaction {
            // Without a page number or a page size no position can be computed, so the whole
            // response is dropped.
            val pageNumber = pagedResponse.pageNumber ?: return@withTransaction
            val countPerPage = pagedResponse.countPerPage ?: return@withTransaction

            // The first page starts a fresh listing, so the destination's old order is cleared,
            // and later pages only add rows. RUBRIC needs rubricId and throws if it is null.
            if (pageNumber == 1) {
                when (destination) {
                    OffersDestination.RUBRIC -> {
                        dao.deleteRubricIndexes(rubricId!!)
                    }
                    OffersDestination.SEARCH -> {
                        dao.deleteSearchIndexes()
                    }
                    OffersDestination.PROMOS -> {
                        dao.deletePromosIndexes()
                    }
                    OffersDestination.NOVELTIES -> {
                        dao.deleteNoveltiesIndexes()
                    }
                    OffersDestination.FAVOURITES -> {
                        dao.deleteFavouriteIndexes()
                    }
                    else -> Unit
                }
            }

            pagedResponse.items.forEachIndexed { index, baseOfferResponse ->
                val offerId = baseOfferResponse.id

                if (dao.offerExists(offerId)) {
                    val existed = dao.getOffer(offerId)
                    dao.updateOffer(baseOfferResponse.toOffer(existed, shopId))
                } else {
                    dao.insertOffer(baseOfferResponse.toOffer(shopId = shopId))
                }

                // This is the item's position across all pages, which calculateIndex builds from
                // the page number, the page size and the item's place on its page.
                val indexInResponse = calculateIndex(pageNumber, countPerPage, index)

                with(dao) {
                    when (destination) {
                        // For example, offer 5 in rubric 7 gives the key 5 × 4294967296 + 7 =
                        // 21474836487.
                        OffersDestination.RUBRIC -> {
                            // The key holds the offer id in the high 32 bits and the rubric id in
                            // the low ones, so each pair has its own row.
                            insertRubricIndex(
                                IndexInRubric(
                                    id = (offerId shl 32) + rubricId!!,
                                    offerId = offerId,
                                    rubricId = rubricId,
                                    indexInResponse = indexInResponse
                                )
                            )
                        }
                        OffersDestination.SEARCH -> {
                            insertSearchIndex(
                                IndexInSearch(
                                    offerId = offerId,
                                    indexInResponse = indexInResponse
                                )
                            )
                        }
                        OffersDestination.PROMOS -> {
                            insertPromosIndex(
                                IndexInPromos(
                                    offerId = offerId,
                                    indexInResponse = indexInResponse
                                )
                            )
                        }
                        OffersDestination.NOVELTIES -> {
                            insertNoveltyIndex(
                                IndexInNovelties(
                                    offerId = offerId,
                                    indexInResponse = indexInResponse
                                )
                            )
                        }
                        OffersDestination.FAVOURITES -> {
                            insertFavouriteIndex(
                                IndexInFavourites(
                                    offerId = offerId,
                                    indexInResponse = indexInResponse
                                )
                            )
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Always writes to the persistent database, never the in-memory one, whatever destination the
     * caller used.
     */
    private suspend fun upsertIndexInFavourites(offerId: Long, indexInResponse: Int) {
        database.getOffersDao().insertFavouriteIndex(IndexInFavourites(offerId, indexInResponse))
    }

}
