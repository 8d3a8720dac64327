package ua.com.wl.dlp.domain.interactors


import kotlinx.coroutines.flow.Flow

import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Address
import ua.com.wl.dlp.data.db.entities.shop.Cart
import ua.com.wl.dlp.data.db.entities.shop.CartStatus
import ua.com.wl.dlp.domain.Result

/**
 * Quantities are nullable Floats, so fractional amounts pass through unchanged.
 */
interface CartInteractor {

    /** Deletes the delivery address with this id. */
    suspend fun fetchCartPage(page: Int)
    suspend fun fetchCartItem(shopId: Long): Result<List<Offer>>
    suspend fun addCartItem(shopId: Long, offerId: Long, offerWeight: Float?): Result<Unit>
    suspend fun updateCartItem(shopId: Long, offerId: Long, offerWeight: Float?): Result<Unit>
    suspend fun removeCartItem(shopId: Long): Result<Int>
    suspend fun setDeliveryAddress(address: Address)
    suspend fun saveAddress(address: Address)

    fun containsItem(offerId: Long): Boolean
    /**
     * Passing null clears the selection.
     */
    fun selectCartItem(shopId: Long?)
    fun getDeliveryAddress(): Address?

    fun observeCart(): Flow<List<Address>>
    fun observeCartItem(shopId: Long): Flow<List<Offer>>
    fun observeCartItems(shopId: Long?): Flow<List<Offer>>
    /** The count and the total price of the shop's cart; an empty one for a null shop. */
    fun observeCartStatus(shopId: Long?): Flow<CartStatus>
    /**
     * Emits null when there is no quantity to report for that item and offer.
     */
    fun observeItemQuantity(shopId: Long, offerId: Long): Flow<Cart?>

    /** The delivery address with this id. */
    fun getCartPaged(page: Int): Flow<Address?>
    /**
     * A hot stream, so a late collector sees only what its replay keeps.
     */
    fun getCartEvents(): Flow<Long?>
}
