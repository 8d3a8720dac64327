/*
 * Reads and edits the cart table, pairing each cart row with its offer. The three list reads share
 * CART_OFFERS and map rows through OffersDao_Impl.convertOffer, so the offers they return carry
 * the joined in-cart quantity and amount. Counts change by one per call: incPreOrderCounter
 * upserts, and updateCartItemCounter decrements, then deletes a row that reached zero. The write
 * statements are compiled once through sharedStatement and reused.
 */
package ua.com.wl.dlp.data.db.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.UployalDatabase_Impl
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Cart

/**
 * Implements CartDao over UployalDatabase_Impl. The offers read here carry their in-cart count and
 * weight from the joined cart row.
 */
class CartDao_Impl(
  private val __db: UployalDatabase_Impl
) : CartDao {

  /**
   * ON CONFLICT(shop_id, offer_id) needs a unique index over that pair. The weight appears as two
   * plain placeholders, so it is bound twice.
   */
  private val __preparedStmtOfIncPreOrderCounter = __db.sharedStatement(
      "\n        INSERT INTO cart (shop_id, offer_id, in_cart_quantity, in_cart_amount)\n        VALUES (?, ?, 1, IFNULL(?, 0))\n        ON CONFLICT(shop_id, offer_id) DO UPDATE SET\n        in_cart_quantity = in_cart_quantity + 1,\n        in_cart_amount = in_cart_amount + IFNULL(?, 0)\n        ")

  /**
   * Clamps the amount at zero: amount 0.3 minus weight 0.5 gives 0, not -0.2. The quantity is not
   * clamped and may reach zero.
   */
  private val __preparedStmtOfDecrement = __db.sharedStatement(
      "UPDATE cart SET in_cart_quantity = in_cart_quantity - 1, in_cart_amount = MAX(in_cart_amount - IFNULL(?, 0), 0) WHERE shop_id = ? AND offer_id = ?")

  /**
   * Clears a row the decrement brought to zero or below.
   */
  private val __preparedStmtOfDeleteEmpty = __db.sharedStatement(
      "DELETE FROM cart WHERE shop_id = ? AND offer_id = ? AND in_cart_quantity <= 0")

  private val __preparedStmtOfRemoveCartItemsByShopId = __db.sharedStatement("DELETE FROM cart WHERE shop_id = ?")

  /**
   * With a null shop id this returns the items of every shop's cart.
   */
  public override fun observeCartItems(shopId: Long?): Flow<List<Offer>> = observeCart(shopId)

  public override fun observeCartItem(shopId: Long): Flow<List<Offer>> = observeCart(shopId)

  private fun observeCart(shopId: Long?): Flow<List<Offer>> {
    // CART_OFFERS names its parameter ?1 in both places, so one binding feeds both the null test
    // and the shop match.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(CART_OFFERS, 1)
    // A null shop id is bound as NULL: the whole cart.
    if (shopId == null) _statement.bindNull(1) else _statement.bindLong(1, shopId)
    // Watches offers as well as cart, so an edit to an offer re-emits the list.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("cart", "offers"), object : Callable<List<Offer>> {
      public override fun call(): List<Offer> {
        val _cursor = query(__db, _statement, false, null)
        try {
          val _result = ArrayList<Offer>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            _result.add(OffersDao_Impl.convertOffer(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun observeItemQuantity(shopId: Long, offerId: Long): Flow<Cart?> {
    val _statement: RoomSQLiteQuery =
        RoomSQLiteQuery.acquire("SELECT * FROM cart WHERE shop_id = ? AND offer_id = ? LIMIT 1", 2)
    _statement.bindLong(1, shopId)
    _statement.bindLong(2, offerId)
    // Watches the cart table alone, and emits null while the shop has no row for this offer.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("cart"), object : Callable<Cart?> {
      public override fun call(): Cart? {
        val _cursor = query(__db, _statement, false, null)
        try {
          // Columns go to the Cart constructor by position: shop, offer, quantity, amount.
          return if (_cursor.moveToFirst()) {
            Cart(
                _cursor.getLong(getColumnIndexOrThrow(_cursor, "shop_id")),
                _cursor.getLong(getColumnIndexOrThrow(_cursor, "offer_id")),
                _cursor.getInt(getColumnIndexOrThrow(_cursor, "in_cart_quantity")),
                _cursor.getFloat(getColumnIndexOrThrow(_cursor, "in_cart_amount"))
            )
          } else {
            null
          }
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override suspend fun incPreOrderCounter(shopId: Long, offerId: Long, offerWeight: Float?) {
    __db.executeShared(__preparedStmtOfIncPreOrderCounter) {
      it.bindLong(1, shopId)
      it.bindLong(2, offerId)
      // Both placeholders hold the weight; a null weight adds 0 through IFNULL.
      it.bindReal(3, offerWeight?.toDouble())
      it.bindReal(4, offerWeight?.toDouble())
    }
  }

  /**
   * Both statements run in one transaction: the decrement, then the removal of a row whose count
   * reached zero. The weight never goes below zero.
   */
  public override suspend fun updateCartItemCounter(shopId: Long, offerId: Long, offerWeight: Float?): Int =
      __db.write {
        // Acquire and release are paired in try/finally, so the shared statement goes back even if
        // execution throws.
        val _decrement = __preparedStmtOfDecrement.acquire()
        val _changed: Int
        try {
          _decrement.bindReal(1, offerWeight?.toDouble())
          _decrement.bindLong(2, shopId)
          _decrement.bindLong(3, offerId)
          // This is 1 when the pair had a row and 0 when it had none, and it is what the method
          // returns.
          _changed = _decrement.executeUpdateDelete()
        } finally {
          __preparedStmtOfDecrement.release(_decrement)
        }
        // Runs after the decrement so it sees the new count. A count of 1 drops to 0, the row is
        // deleted here, and the return value stays 1.
        val _delete = __preparedStmtOfDeleteEmpty.acquire()
        try {
          _delete.bindLong(1, shopId)
          _delete.bindLong(2, offerId)
          _delete.executeUpdateDelete()
        } finally {
          __preparedStmtOfDeleteEmpty.release(_delete)
        }
        _changed
      }

  /**
   * The shop id is non-null here, so only that shop's cart is read.
   */
  public override suspend fun fetchCart(shopId: Long): List<Offer> =
      __db.queryList(CART_OFFERS, shopId) { OffersDao_Impl.convertOffer(it) }

  public override suspend fun removeCartItemsByShopId(shopId: Long): Int =
      __db.executeShared(__preparedStmtOfRemoveCartItemsByShopId) { it.bindLong(1, shopId) }

  /**
   * Matches the offer in any shop's cart. EXISTS yields 0 or 1, and a null result counts as false.
   */
  public override suspend fun containsItem(offerId: Long): Boolean =
      __db.queryOne("SELECT EXISTS(SELECT 1 FROM cart WHERE offer_id = ?)", offerId) { it.getInt(0) != 0 } ?: false

  private companion object {
    /**
     * "?1 IS NULL" lets the filter pass every row, so one query serves both the all-shops read and
     * the one-shop read.
     */
    const val CART_OFFERS: String =
        "\n        SELECT offers.*, cart.in_cart_quantity, cart.in_cart_amount FROM cart\n        INNER JOIN offers ON offers.id = cart.offer_id\n        WHERE (?1 IS NULL OR cart.shop_id = ?1) ORDER BY offers.name\n        "
  }
}
