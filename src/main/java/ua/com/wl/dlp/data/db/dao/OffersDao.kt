/*
 * Declares the Room queries for offers and for five index tables. Each index table records an
 * offer's position within one server response. Writers clear an index table and then insert index
 * rows. The paging queries join offers to those rows and sort by indexInResponse, so pages come
 * out in response order. Because of the INNER JOIN, an offer with no index row never appears in
 * that list. An index row whose offer is missing is dropped from the paged list, although it is
 * still counted.
 */
package ua.com.wl.dlp.data.db.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInFavourites
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInNovelties
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInPromos
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInRubric
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInSearch

/**
 * Offers, and the order in which each paged list (rubric, search, promos, novelties,
 * favourites) received them. The paging sources read offers in that order.
 */
@Dao
interface OffersDao {

    /**
     * EXISTS always yields one row holding 0 or 1, which Room maps to a Boolean. An unknown id
     * gives false.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM offers WHERE id = :offerId)")
    suspend fun offerExists(offerId: Long): Boolean

    /**
     * The lookup is by primary key, so there is at most one match. The result is null when no
     * offer has the id.
     */
    @Query("SELECT * FROM offers WHERE id = :offerId LIMIT 1")
    suspend fun getOffer(offerId: Long): Offer?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOffer(offer: Offer): Long

    /**
     * Matches the row by the offer's id. Returns the number of rows changed, which is 0 when no
     * stored offer has that id. ABORT undoes just this statement if it hits a constraint conflict.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun updateOffer(offer: Offer): Int

    /**
     * Whether the offer is stored as weighed or counted, so the cart knows its step (weight step or
     * one); false for an unknown offer.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM offers WHERE id = :offerId AND is_weighted IN (0, 1))")
    suspend fun isWeightOffer(offerId: Long): Boolean

    /**
     * A conflicting key replaces the old row. Delete a rubric's rows first when its list is
     * refreshed. Otherwise, offers that dropped out of the response keep their old positions and
     * still join into getRubricOffers.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRubricIndex(index: IndexInRubric): Long

    /**
     * Positions written here drive searchOffersByShop and searchAllOffers. Clear them with
     * deleteSearchIndexes before writing a new response.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSearchIndex(index: IndexInSearch): Long

    /**
     * Positions written here order getOffersByShop and getAllOffers.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPromosIndex(index: IndexInPromos): Long

    /**
     * Holds each offer's position in the novelties response. deleteNoveltiesIndexes clears these
     * rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNoveltyIndex(index: IndexInNovelties): Long

    /**
     * getFavouriteIndexes and getFavouriteIndex read these positions back.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavouriteIndex(index: IndexInFavourites): Long

    /**
     * Removes only the given rubric's rows. Other rubrics keep their order. Returns the number of
     * rows deleted.
     */
    @Query("DELETE FROM indices_in_rubric WHERE rubricId = :rubricId")
    suspend fun deleteRubricIndexes(rubricId: Long): Int

    /**
     * Clears every search position at once, whatever the shop. Returns the number of rows deleted.
     */
    @Query("DELETE FROM indices_in_search")
    suspend fun deleteSearchIndexes(): Int

    /**
     * Clears every promo position. This empties both getOffersByShop and getAllOffers until new
     * rows are inserted.
     */
    @Query("DELETE FROM indices_in_promos")
    suspend fun deletePromosIndexes(): Int

    /**
     * Returns the number of rows deleted, which is 0 on an empty table.
     */
    @Query("DELETE FROM indices_in_novelties")
    suspend fun deleteNoveltiesIndexes(): Int

    /**
     * Clears every favourite position. After this, getFavouriteIndex returns -1 for every offer.
     */
    @Query("DELETE FROM indices_in_favourites")
    suspend fun deleteFavouriteIndexes(): Int

    /**
     * Sorted ascending by position, so the list follows the order of the response.
     */
    @Query("SELECT * FROM indices_in_favourites ORDER BY indexInResponse")
    suspend fun getFavouriteIndexes(): List<IndexInFavourites>

    /**
     * -1 when the offer is not among the favourites.
     */
    @Query("SELECT IFNULL((SELECT indexInResponse FROM indices_in_favourites WHERE offerId = :offerId), -1)")
    suspend fun getFavouriteIndex(offerId: Long): Int

    /**
     * Counts index rows, not offers. An index row whose offer is missing is counted here but
     * dropped by the INNER JOIN in getRubricOffers.
     */
    @Query("SELECT COUNT(*) FROM indices_in_rubric WHERE rubricId = :rubricId")
    suspend fun getRubricOffersCount(rubricId: Long): Int

    /**
     * Keeps only offers that have a position in this rubric and sorts them by that position. For
     * example, index rows (offer 9, 0) and (offer 4, 1) yield offer 9 and then offer 4.
     */
    @Query(
        """
        SELECT offers.* FROM offers
        INNER JOIN indices_in_rubric ON indices_in_rubric.offerId = offers.id
        WHERE indices_in_rubric.rubricId = :rubricId ORDER BY indices_in_rubric.indexInResponse
        """
    )
    /**
     * Not suspend, because a PagingSource loads its pages itself.
     */
    fun getRubricOffers(rubricId: Long): PagingSource<Int, Offer>

    /**
     * The offers of the in-memory database, in the order they were written.
     */
    @Query("SELECT * FROM offers ORDER BY rowid")
    fun getOffersPagingSource(): PagingSource<Int, Offer>

    /**
     * The shop filter applies to the offer's shop_id, while the order comes from the promo
     * positions. An offer whose shop_id is NULL never matches.
     */
    @Query(
        """
        SELECT offers.* FROM offers
        INNER JOIN indices_in_promos ON indices_in_promos.offerId = offers.id
        WHERE offers.shop_id = :shopId ORDER BY indices_in_promos.indexInResponse
        """
    )
    /**
     * Pages the promo list restricted to one shop.
     */
    fun getOffersByShop(shopId: Long): PagingSource<Int, Offer>

    /**
     * The same promo order as getOffersByShop, without the shop filter.
     */
    @Query(
        """
        SELECT offers.* FROM offers
        INNER JOIN indices_in_promos ON indices_in_promos.offerId = offers.id
        ORDER BY indices_in_promos.indexInResponse
        """
    )
    /**
     * Pages every offer that has a promo position.
     */
    fun getAllOffers(): PagingSource<Int, Offer>

    /**
     * Search results for one shop, in the order of the search response.
     */
    @Query(
        """
        SELECT offers.* FROM offers
        INNER JOIN indices_in_search ON indices_in_search.offerId = offers.id
        WHERE offers.shop_id = :shopId ORDER BY indices_in_search.indexInResponse
        """
    )
    /**
     * An offer found by the search but stored with another shop_id is left out.
     */
    fun searchOffersByShop(shopId: Long): PagingSource<Int, Offer>

    /**
     * The same search order without a shop filter.
     */
    @Query(
        """
        SELECT offers.* FROM offers
        INNER JOIN indices_in_search ON indices_in_search.offerId = offers.id
        ORDER BY indices_in_search.indexInResponse
        """
    )
    /**
     * Pages every offer that has a search position.
     */
    fun searchAllOffers(): PagingSource<Int, Offer>
}
