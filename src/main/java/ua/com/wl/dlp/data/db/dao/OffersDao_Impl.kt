/*
 * Implements OffersDao on Room's runtime pieces. Adapters and shared statements are built once per
 * instance and bound through bindOffer. Reads go through queryOne and queryList, and convertOffer
 * turns each row back into an Offer. Every insert, update and delete runs inside write, so each
 * call is its own transaction. The paging methods all pass their SQL, an optional id and the
 * tables they read to offersPagingSource. bindOffer and the column lists must stay aligned on the
 * same 23 columns.
 */
package ua.com.wl.dlp.data.db.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.paging.PagingSource
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import ua.com.wl.dlp.data.db.UployalDatabase_Impl
import ua.com.wl.dlp.data.db.entities.embedded.offer.variety.OfferVariant
import ua.com.wl.dlp.data.db.entities.embedded.offer.variety.OfferVariantType
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.offer.OfferPermissions
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInFavourites
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInNovelties
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInPromos
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInRubric
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInSearch

/**
 * Implements OffersDao over UployalDatabase_Impl, in the manner of AddressDao_Impl.
 */
@Suppress("UNCHECKED_CAST")
class OffersDao_Impl(
  __db: UployalDatabase_Impl
) : OffersDao {
  /**
   * Must stay above the adapters. indexAdapter reads this property, and property initializers run
   * top to bottom, so the property has to be set before the calls below.
   */
  private val __db: UployalDatabase_Impl = __db

  /**
   * REPLACE deletes any row with the same id before inserting. insertAndReturnId returns the new
   * rowid.
   */
  private val __insertionAdapterOfOffer = object : EntityInsertionAdapter<Offer>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `offers` (`id`,`name`,`about`,`description`,`image_url`,`price`,`old_price`,`bonuses`,`is_new`,`is_favourite`,`is_bonuses_collected`,`is_weighted`,`weight_step`,`trade_item_id`,`shop_id`,`ingredients`,`is_price_hidden`,`permission_is_pre_order_allowed`,`permission_promotions_hidden`,`permission_is_delivery_allowed`,`variant_type`,`variant_price`,`variant_discount_price`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Shares bindOffer with the update adapter, so both write the columns identically.
    protected override fun bind(statement: SupportSQLiteStatement, value: Offer) {
      bindOffer(statement, value)
    }
  }

  /**
   * handle returns the number of rows changed. That is 0 when no row has the offer's id.
   */
  private val __updateAdapterOfOffer = object : EntityDeletionOrUpdateAdapter<Offer>(__db) {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `offers` SET `id` = ?,`name` = ?,`about` = ?,`description` = ?,`image_url` = ?,`price` = ?,`old_price` = ?,`bonuses` = ?,`is_new` = ?,`is_favourite` = ?,`is_bonuses_collected` = ?,`is_weighted` = ?,`weight_step` = ?,`trade_item_id` = ?,`shop_id` = ?,`ingredients` = ?,`is_price_hidden` = ?,`permission_is_pre_order_allowed` = ?,`permission_promotions_hidden` = ?,`permission_is_delivery_allowed` = ?,`variant_type` = ?,`variant_price` = ?,`variant_discount_price` = ? WHERE `id` = ?"

    // Indexes 1 to 23 match the SET list, and index 24 feeds the WHERE clause.
    protected override fun bind(statement: SupportSQLiteStatement, value: Offer) {
      bindOffer(statement, value)
      // bindOffer also binds the id at position 1, so the SET rewrites id to the value it already
      // has.
      statement.bindLong(24, value.id)
    }
  }

  /**
   * Rubric rows also carry their own id and a rubricId, so they need this adapter rather than
   * indexAdapter.
   */
  private val __insertionAdapterOfIndexInRubric = object : EntityInsertionAdapter<IndexInRubric>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `indices_in_rubric` (`id`,`offerId`,`rubricId`,`indexInResponse`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, value: IndexInRubric) {
      statement.bindLong(1, value.id)
      statement.bindLong(2, value.offerId)
      statement.bindLong(3, value.rubricId)
      // The Int position is widened to Long, because SQLite binding takes Long only.
      statement.bindLong(4, value.indexInResponse.toLong())
    }
  }

  /**
   * Each lambda picks the two fields of its own entity type, and the table name comes from this
   * literal.
   */
  private val __insertionAdapterOfIndexInSearch = indexAdapter<IndexInSearch>("indices_in_search", { it.offerId }, { it.indexInResponse })

  private val __insertionAdapterOfIndexInPromos = indexAdapter<IndexInPromos>("indices_in_promos", { it.offerId }, { it.indexInResponse })

  private val __insertionAdapterOfIndexInNovelties = indexAdapter<IndexInNovelties>("indices_in_novelties", { it.offerId }, { it.indexInResponse })

  private val __insertionAdapterOfIndexInFavourites = indexAdapter<IndexInFavourites>("indices_in_favourites", { it.offerId }, { it.indexInResponse })

  /**
   * A SharedSQLiteStatement reuses one compiled statement between calls. executeShared acquires it
   * and releases it around each use.
   */
  private val __preparedStmtOfDeleteRubricIndexes = __db.sharedStatement("DELETE FROM indices_in_rubric WHERE rubricId = ?")

  private val __preparedStmtOfDeleteSearchIndexes = __db.sharedStatement("DELETE FROM indices_in_search")

  private val __preparedStmtOfDeletePromosIndexes = __db.sharedStatement("DELETE FROM indices_in_promos")

  private val __preparedStmtOfDeleteNoveltiesIndexes = __db.sharedStatement("DELETE FROM indices_in_novelties")

  private val __preparedStmtOfDeleteFavouriteIndexes = __db.sharedStatement("DELETE FROM indices_in_favourites")

  /** The five indices_in_* tables other than the rubric one share the shape (offerId, indexInResponse). */
  private fun <T> indexAdapter(table: String, offerId: (T) -> Long, index: (T) -> Int) =
      object : EntityInsertionAdapter<T>(__db) {
        // The table name is spliced into the SQL text. It only ever comes from the literals passed
        // above.
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `$table` (`offerId`,`indexInResponse`) VALUES (?,?)"

        // Position 1 is the offer id and position 2 is its index, matching the two-column list.
        protected override fun bind(statement: SupportSQLiteStatement, value: T) {
          statement.bindLong(1, offerId(value))
          statement.bindLong(2, index(value).toLong())
        }
      }

  /**
   * EXISTS always returns one row of 0 or 1. The ?: false only covers queryOne's nullable result
   * type.
   */
  public override suspend fun offerExists(offerId: Long): Boolean =
      __db.queryOne("SELECT EXISTS(SELECT 1 FROM offers WHERE id = ?)", offerId) { it.getInt(0) != 0 } ?: false

  /**
   * A plain row has no in_cart columns, so convertOffer sets the cart count and amount to 0.
   */
  public override suspend fun getOffer(offerId: Long): Offer? =
      __db.queryOne("SELECT * FROM offers WHERE id = ? LIMIT 1", offerId) { convertOffer(it) }

  public override suspend fun insertOffer(offer: Offer): Long =
      __db.write { __insertionAdapterOfOffer.insertAndReturnId(offer) }

  /**
   * Runs inside write, so the update commits only if handle returns without throwing.
   */
  public override suspend fun updateOffer(offer: Offer): Int = __db.write { __updateAdapterOfOffer.handle(offer) }

  /**
   * Returns true whenever the row exists with is_weighted stored as 0 or 1.
   */
  public override suspend fun isWeightOffer(offerId: Long): Boolean =
      __db.queryOne("SELECT EXISTS(SELECT 1 FROM offers WHERE id = ? AND is_weighted IN (0, 1))", offerId) { it.getInt(0) != 0 } ?: false

  /**
   * The insert runs in its own transaction. Deleting first and inserting afterwards are therefore
   * separate commits.
   */
  public override suspend fun insertRubricIndex(index: IndexInRubric): Long =
      __db.write { __insertionAdapterOfIndexInRubric.insertAndReturnId(index) }

  public override suspend fun insertSearchIndex(index: IndexInSearch): Long =
      __db.write { __insertionAdapterOfIndexInSearch.insertAndReturnId(index) }

  public override suspend fun insertPromosIndex(index: IndexInPromos): Long =
      __db.write { __insertionAdapterOfIndexInPromos.insertAndReturnId(index) }

  public override suspend fun insertNoveltyIndex(index: IndexInNovelties): Long =
      __db.write { __insertionAdapterOfIndexInNovelties.insertAndReturnId(index) }

  public override suspend fun insertFavouriteIndex(index: IndexInFavourites): Long =
      __db.write { __insertionAdapterOfIndexInFavourites.insertAndReturnId(index) }

  /**
   * Binds the rubric id to the statement's single placeholder.
   */
  public override suspend fun deleteRubricIndexes(rubricId: Long): Int =
      __db.executeShared(__preparedStmtOfDeleteRubricIndexes) { it.bindLong(1, rubricId) }

  /**
   * The bind lambda is empty because the statement has no placeholders.
   */
  public override suspend fun deleteSearchIndexes(): Int = __db.executeShared(__preparedStmtOfDeleteSearchIndexes) {}

  public override suspend fun deletePromosIndexes(): Int = __db.executeShared(__preparedStmtOfDeletePromosIndexes) {}

  public override suspend fun deleteNoveltiesIndexes(): Int = __db.executeShared(__preparedStmtOfDeleteNoveltiesIndexes) {}

  public override suspend fun deleteFavouriteIndexes(): Int = __db.executeShared(__preparedStmtOfDeleteFavouriteIndexes) {}

  public override suspend fun getFavouriteIndexes(): List<IndexInFavourites> =
      __db.queryList("SELECT * FROM indices_in_favourites ORDER BY indexInResponse") {
        // Columns are looked up by name, so the order of the table's columns does not matter here.
        IndexInFavourites(it.getLong(getColumnIndexOrThrow(it, "offerId")), it.getInt(getColumnIndexOrThrow(it, "indexInResponse")))
      }

  /**
   * IFNULL turns "no favourite row" into -1 inside SQL. The outer ?: -1 keeps the same answer for
   * an empty cursor.
   */
  public override suspend fun getFavouriteIndex(offerId: Long): Int =
      __db.queryOne("SELECT IFNULL((SELECT indexInResponse FROM indices_in_favourites WHERE offerId = ?), -1)", offerId) { it.getInt(0) } ?: -1

  /**
   * COUNT always returns one row, so the ?: 0 fallback does not come into play in practice.
   */
  public override suspend fun getRubricOffersCount(rubricId: Long): Int =
      __db.queryOne("SELECT COUNT(*) FROM indices_in_rubric WHERE rubricId = ?", rubricId) { it.getInt(0) } ?: 0

  public override fun getRubricOffers(rubricId: Long): PagingSource<Int, Offer> = offersPagingSource(
      "\n        SELECT offers.* FROM offers\n        INNER JOIN indices_in_rubric ON indices_in_rubric.offerId = offers.id\n        WHERE indices_in_rubric.rubricId = ? ORDER BY indices_in_rubric.indexInResponse\n        ",
      rubricId, "offers", "indices_in_rubric")

  /**
   * No placeholder, so the id is null. Only the offers table is named.
   */
  public override fun getOffersPagingSource(): PagingSource<Int, Offer> =
      offersPagingSource("SELECT * FROM offers ORDER BY rowid", null, "offers")

  /**
   * The shop id fills the single placeholder in the WHERE clause.
   */
  public override fun getOffersByShop(shopId: Long): PagingSource<Int, Offer> = offersPagingSource(
      "\n        SELECT offers.* FROM offers\n        INNER JOIN indices_in_promos ON indices_in_promos.offerId = offers.id\n        WHERE offers.shop_id = ? ORDER BY indices_in_promos.indexInResponse\n        ",
      shopId, "offers", "indices_in_promos")

  /**
   * A null id means the query is acquired with zero arguments.
   */
  public override fun getAllOffers(): PagingSource<Int, Offer> = offersPagingSource(
      "\n        SELECT offers.* FROM offers\n        INNER JOIN indices_in_promos ON indices_in_promos.offerId = offers.id\n        ORDER BY indices_in_promos.indexInResponse\n        ",
      null, "offers", "indices_in_promos")

  /**
   * Names indices_in_search next to offers, the two tables the join reads.
   */
  public override fun searchOffersByShop(shopId: Long): PagingSource<Int, Offer> = offersPagingSource(
      "\n        SELECT offers.* FROM offers\n        INNER JOIN indices_in_search ON indices_in_search.offerId = offers.id\n        WHERE offers.shop_id = ? ORDER BY indices_in_search.indexInResponse\n        ",
      shopId, "offers", "indices_in_search")

  /**
   * Like searchOffersByShop, but with no placeholder to bind.
   */
  public override fun searchAllOffers(): PagingSource<Int, Offer> = offersPagingSource(
      "\n        SELECT offers.* FROM offers\n        INNER JOIN indices_in_search ON indices_in_search.offerId = offers.id\n        ORDER BY indices_in_search.indexInResponse\n        ",
      null, "offers", "indices_in_search")

  /** [id], when given, is bound to the query's one parameter. */
  private fun offersPagingSource(sql: String, id: Long?, vararg tables: String): PagingSource<Int, Offer> {
    // The argument count must equal the number of ? placeholders: 1 when an id is given, otherwise
    // 0. For example, getRubricOffers(7) acquires one slot and binds 7 at position 1.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, if (id == null) 0 else 1)
    if (id != null) {
      _statement.bindLong(1, id)
    }
    // The source receives the bound statement and the table names. convertRows turns each page's
    // cursor into offers.
    return object : QueryPagingSource<Offer>(__db, _statement, *tables) {
      protected override fun convertRows(cursor: Cursor): List<Offer> {
        // Sizing the list from the cursor's row count avoids regrowing it while rows are added.
        val _result = ArrayList<Offer>(cursor.getCount())
        // The cursor starts before the first row, so each call moves to the next row and visits
        // every row once.
        while (cursor.moveToNext()) {
          _result.add(convertOffer(cursor))
        }
        return _result
      }
    }
  }

  /**
   * Kept in the companion so the row mapping needs no DAO instance.
   */
  companion object {
    /** Indexes 1 to 23 follow the column list of the insert and the update. */
    internal fun bindOffer(statement: SupportSQLiteStatement, value: Offer) {
      // The id is always bound, never NULL, since it is the key the update's WHERE matches.
      statement.bindLong(1, value.id)
      // Nullable text fields become SQL NULL through bindText.
      statement.bindText(2, value.name)
      statement.bindText(3, value.about)
      statement.bindText(4, value.description)
      statement.bindText(5, value.imageUrl)
      statement.bindText(6, value.price)
      statement.bindText(7, value.oldPrice)
      statement.bindText(8, value.bonuses)
      // Flags are stored as 1, 0 or NULL. convertOffer reads four of them with getInt != 0, which
      // turns a NULL into false.
      statement.bindFlag(9, value.isNew)
      statement.bindFlag(10, value.isFavourite)
      statement.bindFlag(11, value.isBonusesCollected)
      statement.bindFlag(12, value.isWeighted)
      // The Float weight step is stored as a REAL. convertOffer reads it back as a Double and
      // narrows it to Float.
      statement.bindReal(13, value.weightStep?.toDouble())
      statement.bindInteger(14, value.tradeItemId)
      statement.bindInteger(15, value.shopId)
      statement.bindText(16, value.ingredients)
      statement.bindFlag(17, value.isPriceHidden)
      // A null permissions object stores NULL in all three columns. On reading, an
      // OfferPermissions is still built, with null fields.
      statement.bindFlag(18, value.permissions?.isPreOrderAllowed)
      statement.bindFlag(19, value.permissions?.promotionsHidden)
      statement.bindFlag(20, value.permissions?.isDeliveryAllowed)
      // The variant type is stored as its value string and read back through OfferVariantType.of.
      statement.bindText(21, value.variant?.type?.value)
      statement.bindText(22, value.variant?.price)
      statement.bindText(23, value.variant?.discountPrice)
    }

    /**
     * Reads an offer row. The in-cart count and weight are read when the query selected them
     * (the cart queries do) and are 0 otherwise.
     */
    internal fun convertOffer(cursor: Cursor): Offer {
      // getColumnIndex returns -1 for a column the query did not select, unlike
      // getColumnIndexOrThrow. That is what the checks for 0 below rely on.
      val _cursorIndexOfInCartQuantity: Int = getColumnIndex(cursor, "in_cart_quantity")
      val _cursorIndexOfInCartAmount: Int = getColumnIndex(cursor, "in_cart_amount")
      // isNew, isFavourite, isBonusesCollected and isWeighted read NULL as false, while
      // isPriceHidden keeps null. For example, a row with variant_price "10" and the other two
      // variant columns NULL still yields a variant, built with OfferVariantType.of(null).
      return Offer(
          id = cursor.getLong(getColumnIndexOrThrow(cursor, "id")),
          name = cursor.text(getColumnIndexOrThrow(cursor, "name")),
          about = cursor.text(getColumnIndexOrThrow(cursor, "about")),
          description = cursor.text(getColumnIndexOrThrow(cursor, "description")),
          imageUrl = cursor.text(getColumnIndexOrThrow(cursor, "image_url")),
          price = cursor.text(getColumnIndexOrThrow(cursor, "price")),
          oldPrice = cursor.text(getColumnIndexOrThrow(cursor, "old_price")),
          bonuses = cursor.text(getColumnIndexOrThrow(cursor, "bonuses")),
          isNew = cursor.getInt(getColumnIndexOrThrow(cursor, "is_new")) != 0,
          isFavourite = cursor.getInt(getColumnIndexOrThrow(cursor, "is_favourite")) != 0,
          isBonusesCollected = cursor.getInt(getColumnIndexOrThrow(cursor, "is_bonuses_collected")) != 0,
          isWeighted = cursor.getInt(getColumnIndexOrThrow(cursor, "is_weighted")) != 0,
          weightStep = cursor.real(getColumnIndexOrThrow(cursor, "weight_step"))?.toFloat(),
          tradeItemId = cursor.integer(getColumnIndexOrThrow(cursor, "trade_item_id")),
          shopId = cursor.integer(getColumnIndexOrThrow(cursor, "shop_id")),
          ingredients = cursor.text(getColumnIndexOrThrow(cursor, "ingredients")),
          isPriceHidden = cursor.flag(getColumnIndexOrThrow(cursor, "is_price_hidden")),
          permissions = OfferPermissions(
              cursor.flag(getColumnIndexOrThrow(cursor, "permission_is_pre_order_allowed")),
              cursor.flag(getColumnIndexOrThrow(cursor, "permission_promotions_hidden")),
              cursor.flag(getColumnIndexOrThrow(cursor, "permission_is_delivery_allowed"))
          ),
          // Like Room's embedded reading: no variant where all its columns are null.
          variant = listOf("variant_type", "variant_price", "variant_discount_price")
              .map { cursor.text(getColumnIndexOrThrow(cursor, it)) }
              .takeIf { it.any { value -> value != null } }
              ?.let { (type, price, discountPrice) -> OfferVariant(OfferVariantType.of(type), price, discountPrice) },
          inCartQuantity = if (_cursorIndexOfInCartQuantity == -1) 0 else cursor.getInt(_cursorIndexOfInCartQuantity),
          inCartAmount = if (_cursorIndexOfInCartAmount == -1) 0f else cursor.getFloat(_cursorIndexOfInCartAmount)
      )
    }
  }
}
