package ua.com.wl.dlp.data.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Cart

/**
 * The carts, one a shop. Offers read through here carry their in-cart count and weight.
 */
@Dao
interface CartDao {

    @Query(
        """
        SELECT offers.*, cart.in_cart_quantity, cart.in_cart_amount FROM cart
        INNER JOIN offers ON offers.id = cart.offer_id
        WHERE (:shopId IS NULL OR cart.shop_id = :shopId) ORDER BY offers.name
        """
    )
    fun observeCartItems(shopId: Long?): Flow<List<Offer>>

    @Query(
        """
        SELECT offers.*, cart.in_cart_quantity, cart.in_cart_amount FROM cart
        INNER JOIN offers ON offers.id = cart.offer_id
        WHERE cart.shop_id = :shopId ORDER BY offers.name
        """
    )
    fun observeCartItem(shopId: Long): Flow<List<Offer>>

    @Query("SELECT * FROM cart WHERE shop_id = :shopId AND offer_id = :offerId LIMIT 1")
    fun observeItemQuantity(shopId: Long, offerId: Long): Flow<Cart?>

    /**
     * Adds the offer once more to the shop's cart: the count grows by one and the weight by
     * [offerWeight] (nothing when null). A first add creates the row.
     */
    @Query(
        """
        INSERT INTO cart (shop_id, offer_id, in_cart_quantity, in_cart_amount)
        VALUES (:shopId, :offerId, 1, IFNULL(:offerWeight, 0))
        ON CONFLICT(shop_id, offer_id) DO UPDATE SET
        in_cart_quantity = in_cart_quantity + 1,
        in_cart_amount = in_cart_amount + IFNULL(:offerWeight, 0)
        """
    )
    suspend fun incPreOrderCounter(shopId: Long, offerId: Long, offerWeight: Float?)

    /**
     * Takes the offer once out of the shop's cart; the row goes when its count reaches zero.
     * Returns the rows changed.
     */
    @Transaction
    suspend fun updateCartItemCounter(shopId: Long, offerId: Long, offerWeight: Float?): Int

    @Query(
        """
        SELECT offers.*, cart.in_cart_quantity, cart.in_cart_amount FROM cart
        INNER JOIN offers ON offers.id = cart.offer_id
        WHERE cart.shop_id = :shopId ORDER BY offers.name
        """
    )
    suspend fun fetchCart(shopId: Long): List<Offer>

    @Query("DELETE FROM cart WHERE shop_id = :shopId")
    suspend fun removeCartItemsByShopId(shopId: Long): Int

    @Query("SELECT EXISTS(SELECT 1 FROM cart WHERE offer_id = :offerId)")
    suspend fun containsItem(offerId: Long): Boolean
}
