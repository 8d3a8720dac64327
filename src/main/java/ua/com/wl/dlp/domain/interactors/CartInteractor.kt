package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

import ua.com.wl.dlp.data.db.entities.shop.Address

/**
 * Quantities are nullable Floats, so fractional amounts pass through unchanged.
 */
interface CartInteractor {

    suspend fun fetchCartPage(page: Int): Any
    suspend fun fetchCartItem(id: Long): Any
    suspend fun addCartItem(id: Long, offerId: Long, quantity: Float?): Any
    suspend fun updateCartItem(id: Long, offerId: Long, quantity: Float?): Any
    suspend fun removeCartItem(id: Long): Any
    suspend fun setDeliveryAddress(address: Address): Any
    suspend fun saveAddress(address: Address): Any

    fun containsItem(id: Long): Boolean
    /**
     * Passing null clears the selection.
     */
    fun selectCartItem(id: Long?)
    fun getDeliveryAddress(): Address?

    fun observeCart(): Flow<*>
    fun observeCartItem(id: Long): Flow<*>
    fun observeCartItems(selectedId: Long?): Flow<List<*>?>
    /**
     * Emits null when there is no quantity to report for that item and offer.
     */
    fun observeItemQuantity(id: Long, offerId: Long): Flow<Float?>

    fun getCartPaged(page: Int): Flow<PagingData<*>>
    /**
     * A hot stream, so a late collector sees only what its replay keeps.
     */
    fun getCartEvents(): SharedFlow<*>
}
