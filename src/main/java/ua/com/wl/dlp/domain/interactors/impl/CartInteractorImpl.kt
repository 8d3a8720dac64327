/*
 * Serves cart and address data from the database as flows and runs cart changes inside database
 * transactions. Calls that change a cart, and some observers on each emission, push a shop id into
 * a shared flow that replays only the latest value, so subscribers of getCartEvents learn which
 * shop's cart was touched last. Two lookups return plain values by blocking on the IO dispatcher.
 */
package ua.com.wl.dlp.domain.interactors.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Address
import ua.com.wl.dlp.data.db.entities.shop.Cart
import ua.com.wl.dlp.data.db.entities.shop.CartStatus
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.CartInteractor

internal class CartInteractorImpl(
	errorsMapper: ErrorsMapper,
	private val database: UployalDatabase,
) : UseCase(errorsMapper), CartInteractor {

	/**
	 * With replay 1 and DROP_OLDEST, emit never suspends, and a late subscriber still receives the
	 * most recent shop id, which may be null.
	 */
	private val cartStatusFlow = MutableSharedFlow<Long?>(
		replay = 1,
		onBufferOverflow = BufferOverflow.DROP_OLDEST,
	)

	/**
	 * SupervisorJob keeps one failed child coroutine from cancelling the scope and the emissions
	 * launched after it.
	 */
	private val scope = CoroutineScope(SupervisorJob())

	private var cartStatusJob: Job? = null

	override fun getCartEvents(): Flow<Long?> = cartStatusFlow

	// Cancels a pending status emission before starting a new one
	override fun selectCartItem(shopId: Long?) {
		cartStatusJob?.cancel()
		cartStatusJob = scope.launch {
			cartStatusFlow.emit(shopId)
		}
	}

	override fun observeCart() =
		database.getAddressDao().observeAll()

	override fun observeCartItems(shopId: Long?) =
		database.getCartDao().observeCartItems(shopId)

	/** Offers count by their in-cart count; a weighted one costs its price times its weight. */
	override fun observeCartStatus(shopId: Long?) =
		database.getCartDao().observeCartItems(shopId).map { offers ->
			CartStatus(
				itemsCount = offers.sumOf { it.inCartQuantity },
				totalPrice = offers.sumOf { (it.price?.toDoubleOrNull() ?: 0.0) * it.quantity }.toFloat()
			)
		}

	/**
	 * Every database emission re-sends the shop id as a cart event, so collecting this flow also
	 * drives getCartEvents.
	 */
	override fun observeCartItem(shopId: Long): Flow<List<Offer>> =
		database.getCartDao().observeCartItem(shopId).onEach { selectCartItem(shopId) }

	override suspend fun saveAddress(address: Address) {
		database.getAddressDao().insert(address)
	}

	override suspend fun setDeliveryAddress(address: Address) {
		database.getAddressDao().update(address)
	}

	override suspend fun fetchCartPage(page: Int) {
		database.getAddressDao().deleteById(page)
	}

	override fun getCartPaged(page: Int) =
		database.getAddressDao().observeById(page)

	/**
	 * As with observeCartItem, each emission here also sends a cart event for the shop.
	 */
	override fun observeItemQuantity(shopId: Long, offerId: Long): Flow<Cart?> =
		database.getCartDao().observeItemQuantity(shopId, offerId).onEach { selectCartItem(shopId) }

	override suspend fun updateCartItem(
		shopId: Long,
		offerId: Long,
		offerWeight: Float?
	) = inTransaction(database) {
		// The counter changes only when both lookups return true; otherwise the transaction
		// finishes with no write.
		if (decPreOrderShop(shopId) && decPreOrderOffer(offerId)) {
			decPreOrderCart(shopId, offerId, offerWeight)
		}
	}.onSuccess {
		// The event goes out after success and after failure alike, so observers can re-read the
		// cart whatever the outcome.
		selectCartItem(shopId)
	}.onFailure {
		selectCartItem(shopId)
	}

	override suspend fun addCartItem(
		shopId: Long,
		offerId: Long,
		offerWeight: Float?
	) = inTransaction(database) {
		database.getCartDao().incPreOrderCounter(shopId, offerId, offerWeight)
	}.onSuccess {
		// Unlike updateCartItem, a failed transaction sends no cart event.
		selectCartItem(shopId)
	}

	/**
	 * No cart event is sent after this transaction.
	 */
	override suspend fun fetchCartItem(shopId: Long) = inTransaction(database) {
		database.getCartDao().fetchCart(shopId)
	}

	override suspend fun removeCartItem(shopId: Long) = inTransaction(database) {
		database.getCartDao().removeCartItemsByShopId(shopId)
	}.onSuccess {
		selectCartItem(shopId)
	}

	/**
	 * runBlocking holds the calling thread until the query on the IO dispatcher returns its
	 * result.
	 */
	override fun containsItem(offerId: Long): Boolean = runBlocking(Dispatchers.IO) {
		database.getCartDao().containsItem(offerId)
	}

	override fun getDeliveryAddress(): Address? = runBlocking(Dispatchers.IO) {
		database.getAddressDao().getSoleAddress()
	}

	private suspend fun decPreOrderShop(shopId: Long) =
		database.getShopsDao().isPreOrderAllowed(shopId)

	private suspend fun decPreOrderOffer(offerId: Long) =
		database.getOffersDao().isWeightOffer(offerId)

	private suspend fun decPreOrderCart(shopId: Long, offerId: Long, offerWeight: Float?) =
		database.getCartDao().updateCartItemCounter(shopId, offerId, offerWeight)
}
