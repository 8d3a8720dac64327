package ua.com.wl.dlp.domain.interactors.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Address
import ua.com.wl.dlp.data.db.entities.shop.Cart
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.CartInteractor

internal class CartInteractorImpl(
	errorsMapper: ErrorsMapper,
	private val database: UployalDatabase,
) : UseCase(errorsMapper), CartInteractor {

	/**
	 * Replays the latest shop id to new collectors, and a null id is passed through as is.
	 * Dropping the oldest value means emit never suspends here.
	 */
	private val cartStatusFlow = MutableSharedFlow<Long?>(
		replay = 1,
		onBufferOverflow = BufferOverflow.DROP_OLDEST,
	)

	/**
	 * A SupervisorJob keeps one failed emission from cancelling the scope and later emissions.
	 */
	private val scope = CoroutineScope(SupervisorJob())

	private var cartStatusJob: Job? = null

	override fun getCartEvents(): Flow<Long?> = cartStatusFlow

	// Cancels a pending status emission before starting a new one
	override fun emitCartStatus(shopId: Long?) {
		cartStatusJob?.cancel()
		cartStatusJob = scope.launch {
			cartStatusFlow.emit(shopId)
		}
	}

	override fun observeCart() =
		database.addressDao.observeCart()

	override fun observeCartItems(shopId: Long?) =
		database.cartDao.observeCartItems(shopId)

	/**
	 * Each database emission also re-emits the cart status for this shop.
	 */
	override fun cartFlow(shopId: Long): Flow<List<Offer>> =
		database.cartDao.observeCartItem(shopId).onEach { emitCartStatus(shopId) }

	override suspend fun saveAddress(address: Address) {
		database.addressDao.saveAddress(address)
	}

	override suspend fun setDeliveryAddress(address: Address) {
		database.addressDao.setDeliveryAddress(address)
	}

	override suspend fun fetchCartPage(page: Int) {
		database.addressDao.fetchCartPage(page)
	}

	override fun getCartPaged(page: Int) =
		database.addressDao.getCartPaged(page)

	override fun cartFlow(shopId: Long, offerId: Long): Flow<Cart?> =
		database.cartDao.observeItemQuantity(shopId, offerId).onEach { emitCartStatus(shopId) }

	override suspend fun decPreOrderCounter(
		shopId: Long,
		offerId: Long,
		offerWeight: Float?
	) = inTransaction(database) {
		// The checks short-circuit: the offer is checked only when the shop allows pre-order, and
		// the cart changes only when both checks pass.
		if (decPreOrderShop(shopId) && decPreOrderOffer(offerId)) {
			decPreOrderCart(shopId, offerId, offerWeight)
		}
	}.onSuccess {
		emitCartStatus(shopId)
	}.onFailure {
		emitCartStatus(shopId)
	}

	override suspend fun incPreOrderCounter(
		shopId: Long,
		offerId: Long,
		offerWeight: Float?
	) = inTransaction(database) {
		database.cartDao.incPreOrderCounter(shopId, offerId, offerWeight)
	}.onSuccess {
		emitCartStatus(shopId)
	}

	override suspend fun fetchCart(shopId: Long) = inTransaction(database) {
		database.cartDao.fetchCart(shopId)
	}

	override suspend fun deleteCart(shopId: Long) = inTransaction(database) {
		database.cartDao.removeCartItemsByShopId(shopId)
	}.onSuccess {
		emitCartStatus(shopId)
	}

	/**
	 * Blocks the calling thread until the query finishes on the IO dispatcher.
	 */
	override fun isContainWeightOfferInCart(offerId: Long): Boolean = runBlocking(Dispatchers.IO) {
		database.cartDao.containsItem(offerId)
	}

	override fun getSingleAddressIfOnlyOneExists(): Address? = runBlocking(Dispatchers.IO) {
		with(database.addressDao) {
			// Zero or several entries give null; only exactly one gives an address.
			if (countCart() == 1) getDeliveryAddress()
			else null
		}
	}

	private suspend fun decPreOrderShop(shopId: Long) =
		database.shopsDao.isPreOrderAllowed(shopId)

	private suspend fun decPreOrderOffer(offerId: Long) =
		database.offersDao.isWeightOffer(offerId)

	private suspend fun decPreOrderCart(shopId: Long, offerId: Long, offerWeight: Float?) =
		database.cartDao.updateCartItemCounter(shopId, offerId, offerWeight)
}
