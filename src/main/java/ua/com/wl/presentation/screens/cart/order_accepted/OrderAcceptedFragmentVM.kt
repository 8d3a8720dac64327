/*
 * Backs the screen shown after an order is accepted: it follows the current shop chain and exposes
 * the chain's shop, the cart offers for that shop and cart events as LiveData. The UI sends
 * actions through sendUiEvent into a shared flow, and onCreate collects that flow to either create
 * a pre-order or clear the cart. onCreate must run before any event is sent, because a
 * MutableSharedFlow with no subscribers drops what is emitted. Creating a pre-order posts Loading,
 * calls the orders interactor on the IO dispatcher, then posts Created, OnlinePayment or Failure
 * to uiState.
 */
package ua.com.wl.presentation.screens.cart.order_accepted

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.lifecycle.setValueOnAnyThread
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.core.extensions.setSuccessLiveState
import ua.com.wl.core.extensions.toJson2
import ua.com.wl.data.extensions.getPreOrderMinutes
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.PreOrderStatusEnum
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.PreOrderVersion
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.embedded.shop.toPreOrderRequest
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.errors.CurrentShopException
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.CurrencyFormatter
import kotlinx.coroutines.flow.flowOf
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderParams
import ua.com.wl.utils.formatTime
import ua.com.wl.utils.ioDispatcher
import ua.com.wl.utils.isNowOrAfterDate
import ua.com.wl.utils.nowPlusMinutes

class OrderAcceptedFragmentVM(
    application: Application,
    val configurator: Configurator,
    private val cartInteractor: CartInteractor,
    private val shopsInteractor: ShopsInteractor,
    private val ordersInteractor: OrdersInteractor,
    businessDataStore: BusinessDataStore,
    private val analytics: Analytics,
    val currencyFormatter: CurrencyFormatter
) : StatelessFragmentViewModel<Application>(application) {

    init {
        businessDataStore.businessInfoFlow().asLiveData(viewModelIoContext())
    }

    /**
     * Read once at construction, so every current-chain lookup and observation in this class uses
     * the same flag.
     */
    private val chainsEnabled: Boolean = shopsInteractor.isChainSelectionEnabled()

    /**
     * flatMapLatest swaps to the shop flow of each new chainId; a missing chain or chainId emits a
     * null shop.
     */
    val shopLiveData = shopsInteractor.observeCurrentChain(
        chainsEnabled, configurator.isPendingShopAllowed(),
    )
        .flatMapLatest { shopChain ->
            shopChain?.chainId?.let { shopsInteractor.observeChainShop(it) } ?: flowOf(null)
        }
        .asLiveData(viewModelIoContext())

    /**
     * Cart items are keyed by shopId, not chainId; with no chain the flow is empty, so the
     * LiveData keeps its last list instead of being cleared.
     */
    val offersLiveData: LiveData<List<Offer>> = shopsInteractor.observeCurrentChain(
        chainsEnabled, configurator.isPendingShopAllowed(),
    ).flatMapLatest { shopChain ->
            shopChain?.let { cartInteractor.observeCartItem(it.shopId) } ?: emptyFlow()
        }
        .asLiveData(viewModelIoContext())

    val cartLiveData = cartInteractor.getCartEvents().asLiveData(viewModelIoContext())

    val uiState = MutableLiveData<UiState<*>>()
    private val uiEvents = MutableSharedFlow<OrderAcceptedUiEvent>()

    /**
     * Each handler starts its own coroutine and returns at once, so collectLatest does not cancel
     * a request that is already running.
     */
    override fun onCreate(owner: LifecycleOwner) {
        viewModelScope.launch {
            uiEvents.collectLatest { uiEvent ->
                when (uiEvent) {
                    is OrderAcceptedUiEvent.Submit -> createPreOrder(uiEvent.isReady)
                    is OrderAcceptedUiEvent.DELETE -> deletePreOrder()
                }
            }
        }
    }

    /**
     * Clears the cart items of the current shop; the result, including a missing-shop failure, is
     * not reported to uiState.
     */
    private fun deletePreOrder() {
        viewModelScope.launch {
            fetchCurrentShopId(cartInteractor::removeCartItem)
        }
    }

    private fun createPreOrder(isReady: Boolean) {
        viewModelScope.launch {
            // A missing shop, missing pre-order params or missing cart ends here before Loading is
            // posted, so uiState does not change.
            val shop = fetchShop() ?: return@launch
            val shopParams = shop.preOrderParams ?: return@launch
            val cart = fetchCart() ?: return@launch

            // The earliest pickup time is the shop's pre-order lead time plus one minute; for
            // example, a lead time of 15 minutes gives a time 16 minutes from now.
            val pickupTime = formatTime(
                (shop.getPreOrderMinutes(null) + 1).nowPlusMinutes()
            )
            val preOrderVersion = shop.permissions?.featureVersion?.version
            // Loading is posted before the network call so the UI can block input while the
            // request runs.
            uiState.setValueOnAnyThread(UiState.Loading<Any?>(false))
            withContext(ioDispatcher) {
                ordersInteractor.createPreOrder(
                    preOrderVersion.orEmpty(),
                    shopParams.toPreOrderRequest(
                        offers = cart,
                        shopId = shop.id,
                        minCurrentTime = pickupTime
                    )
                )
            }.onIsSuccess {
                uiState.setValueOnAnyThread(UiState.IDLE)
            }.onSuccess { preOrder ->
                savePreOrder(preOrder)
                // Delivery analytics fire only for the DELIVERY type, while a purchase is logged
                // for every successful response.
                val deliveryType = preOrder?.params?.deliveryType
                if (deliveryType == PreOrderParams.DeliveryType.DELIVERY) {
                    analytics.logLocationDelivery()
                }
                analytics.logPurchase()

                // Online payment needs a payload for the payment step: V2 shops send the whole
                // payment object as JSON through toJson2, and other versions send the payload's
                // toString.
                if (preOrder?.params?.paymentMethod == PreOrderParams.PaymentMethod.ONLINE) {
                    val paymentPayload =
                        if (preOrderVersion == PreOrderVersion.V2.version) preOrder.payment.toJson2() else preOrder.payment?.payload.toString()

                    uiState.setSuccessLiveState(
                        OrderAcceptedUiState.OnlinePayment(
                            orderId = preOrder.id,
                            payload = paymentPayload,
                            preOrderVersion = preOrderVersion,
                            isReady = isReady
                        )
                    )
                } else {
                    // Payments that are not online go straight to Created, carrying isReady from
                    // the Submit event.
                    uiState.setSuccessLiveState(OrderAcceptedUiState.Created(isReady = isReady))
                }
            }.onFailure { throwable ->
                uiState.setValueOnAnyThread(UiState.Failure<Any?>(throwable))
            }
        }
    }

    /**
     * Runs in its own coroutine, so the success state is posted without waiting for this save.
     * Nothing is stored when the response or its readiness date is null.
     */
    private fun savePreOrder(preOrderResponse: PreOrderResponse?) {
        viewModelScope.launch {
            val preOrder = preOrderResponse ?: return@launch
            preOrder.readinessDate?.let { readinessDate ->
                ordersInteractor.saveLastPreOrder(
                    LastPreOrder(
                        id = 1,
                        orderId = preOrder.id,
                        readinessDatetime = readinessDate,
                        isConfirmed = preOrder.params?.paymentMethod == PreOrderParams.PaymentMethod.ONLINE,
                        isEditable = preOrder.payment != null && preOrder.status != PreOrderStatusEnum.REJECTED && preOrder.status != PreOrderStatusEnum.CLOSED && isNowOrAfterDate(readinessDate),
                        isSent = true
                    )
                )
            }
        }
    }

    /**
     * Returns null both when there is no current chain and when fetching the cart fails.
     */
    private suspend fun fetchCart(): List<Offer>? {
        val shopChain = shopsInteractor.getCurrentShopChain(chainsEnabled, configurator.isPendingShopAllowed())
            .getOrNull() ?: return null
        return cartInteractor.fetchCartItem(shopChain.shopId).getOrNull()
    }

    /**
     * Looks up the current chain again on each call instead of reading shopLiveData, so it does
     * not depend on an observer being attached.
     */
    private suspend fun fetchShop(): Shop? {
        val shopChain = shopsInteractor.getCurrentShopChain(chainsEnabled, configurator.isPendingShopAllowed())
            .getOrNull() ?: return null
        return shopsInteractor.fetchShop(shopChain.shopId)
    }

    private suspend fun fetchCurrentShopId(
        action: suspend (currentShopId: Long) -> Result<Any>
    ) {
        // A null chain turns into Failure(CurrentShopException) instead of calling the action; the
        // caller discards the final Result.
        shopsInteractor.getCurrentShopChain(chainsEnabled, configurator.isPendingShopAllowed())
            .flatMapSuspend { shopChain ->
                if (shopChain == null) return@flatMapSuspend Result.Failure(CurrentShopException())
                return@flatMapSuspend action(shopChain.shopId)
            }
    }


    /**
     * Emits in a separate coroutine so callers on the main thread never suspend; the event reaches
     * the collector started in onCreate.
     */
    fun sendUiEvent(action: OrderAcceptedUiEvent) {
        viewModelScope.launch {
            uiEvents.emit(action)
        }
    }

}
