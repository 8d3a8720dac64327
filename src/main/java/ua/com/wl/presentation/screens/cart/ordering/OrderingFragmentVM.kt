/*
 * Turns the user's edits on the cart ordering screen into saved pre-order parameters for the
 * current shop. The parameters cover date, time, delivery type, address, payment and more.
 * sendUiEvent pushes an OrderingUiEvent into a shared flow, and the single collector started in
 * onStart builds a new ShopPreOrderParams from the freshly fetched shop. updatePreOrderParams then
 * adjusts those parameters against the shop's permissions, the "as soon as possible" rule, today's
 * restricted hours and, for date/time edits, the work schedule, and saves the shop only when
 * something changed. The collector joins the previous update job before handling the next event,
 * so updates run one after another. A table code from the deep link arguments becomes the default
 * table number, and a matching deep-link shop switches delivery to in-place when the screen is
 * shown.
 */
package ua.com.wl.presentation.screens.cart.ordering

import android.app.Application
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.setEmptyLiveState
import ua.com.wl.core.extensions.setSuccessLiveState
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.core.extensions.lifecycle.setValueOnAnyThread
import ua.com.wl.data.extensions.findAvailablePaymentMethod
import ua.com.wl.data.extensions.getDeliveryTypes
import ua.com.wl.data.extensions.getOrderingDateTime
import ua.com.wl.data.extensions.getPaymentMethods
import ua.com.wl.data.extensions.getPreOrderMinutes
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopPreOrderParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderOperatorCallback
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderPaymentMethod
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.extensions.WorkingDay
import ua.com.wl.dlp.data.db.entities.shop.extensions.actualPreOrderWorkSchedule
import ua.com.wl.dlp.data.db.entities.shop.extensions.buildOrderingDates
import ua.com.wl.dlp.data.db.entities.shop.extensions.preOrderWorkScheduleStatus
import ua.com.wl.dlp.data.db.entities.shop.extensions.toWorkingDays
import ua.com.wl.dlp.data.db.entities.shop.extensions.ShopPreOrderWorkScheduleStatus
import ua.com.wl.dlp.data.db.entities.shop.setPreOrderParams
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.dlp.utils.DeepLinksUtil
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.bookings.book.ShopLiveDataObserver
import kotlinx.coroutines.flow.flowOf
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.addMinutesToTime
import ua.com.wl.utils.formatIsoDate
import ua.com.wl.utils.formatTime
import ua.com.wl.utils.isToday
import ua.com.wl.utils.nowPlusMinutes
import ua.com.wl.dlp.utils.parseDate

import java.util.Calendar

import io.uployal.brokenbro.R

/**
 * Built through Factory, which supplies the Bundle args; the deep link string is read from them
 * under the "data_string" key.
 */
@StabilityInferred(parameters = 0)
class OrderingFragmentVM @AssistedInject constructor(
    @Assisted args: Bundle?,
    application: Application,
    val configurator: Configurator,
    private val cartInteractor: CartInteractor,
    private val shopsInteractor: ShopsInteractor,
    val currencyFormatter: CurrencyFormatter,
    val analytics: Analytics,
    businessDataStore: BusinessDataStore,
) : StatelessFragmentViewModel<Application>(application) {

    val cartFlow = cartInteractor.observeCart()

    /**
     * Read once at construction and passed to every chain lookup in this class.
     */
    private val isChainLinked = shopsInteractor.isChainSelectionEnabled()

    /**
     * Has no replay, so an event emitted while no collector is subscribed is not delivered. The
     * buffer of one lets emit return without waiting for a slow collector until that slot is full.
     * Null events are skipped by the collector.
     */
    private val uiEvents = MutableSharedFlow<OrderingUiEvent?>(extraBufferCapacity = 1)

    val uiEventsFlow = uiEvents.asSharedFlow()

    /**
     * Lets onStart tell whether a collector is already running.
     */
    private var uiEventsJob: Job? = null

    /**
     * Holds the most recent launch of updatePreOrderParams. The collector joins it before
     * processing the next event, so that event's fetchShop reads what the previous update saved.
     */
    private var updateParamsJob: Job? = null

    // region Deep links

    private val deepLinkTableData = DeepLinksUtil.parseTableCode(args?.getString("data_string"))

    /**
     * Trimmed here, and a blank result is turned into null by buildPreOrderParams.
     */
    private val tableCode = deepLinkTableData?.id?.trim()

    /**
     * Compared with the fetched shop's id in onShown; when it is null, no event is sent.
     */
    private val deepLinkShopId = deepLinkTableData?.shopId

    // endregion

    val shop = shopsInteractor.observeCurrentChain(isChainLinked, configurator.isPendingShopAllowed()).flatMapLatest { chain ->
        when (chain) {
            // Without a chain, or when the chain has no chainId, the shop LiveData gets null.
            // flatMapLatest drops the previous inner flow whenever the chain changes.
            null -> flowOf(null)
            else -> chain.chainId?.let { shopsInteractor.observeChainShop(it) } ?: flowOf(null)
        }
    }.asLiveData(context = viewModelIoContext())

    /**
     * Unlike shop, a missing chain switches to an empty flow, so the LiveData keeps its last value
     * instead of becoming null.
     */
    val offers = shopsInteractor.observeCurrentChain(isChainLinked, configurator.isPendingShopAllowed()).flatMapLatest { chain ->
        when (chain) {
            null -> emptyFlow()
            else -> cartInteractor.observeCartItem(shopId = chain.shopId)
        }
    }.asLiveData(context = viewModelIoContext())

    val cartItems = cartInteractor.observeCartStatus(null)
        .asLiveData(viewModelIoContext())

    val businessData = businessDataStore.businessInfoFlow()
        .asLiveData(context = viewModelIoContext())

    /**
     * Carries the alert sequence produced by verifiedParams.
     */
    val uiState = MutableLiveData<UiState<*>>()

    // region Life cycle

    private val shopObserver: ShopLiveDataObserver

    init {
        shopsInteractor.observeCurrentChain(isChainLinked, configurator.isPendingShopAllowed())
            .flatMapLatest { chain ->
                when (val chainId = chain?.chainId) {
                    null -> flowOf(null)
                    else -> shopsInteractor.observeShopChain(isChainLinked, chainId)
                }
            }.asLiveData(context = viewModelIoContext())

        // The observer is tied to this view model and attached with observeForever, so shop keeps
        // collecting without a lifecycle owner until onCleared removes it.
        shopObserver = ShopLiveDataObserver(viewModel = this)

        shop.observeForever(shopObserver)
    }

    /**
     * Sends an IN_PLACE delivery event only when the current shop's id equals the deep link's shop
     * id. The collector then recomputes date, time and payment method for that delivery type.
     */
    override fun onShown() {
        viewModelScope.launch {
            fetchShop()?.takeIf {
                deepLinkShopId?.equals(it.id) == true
            }?.let {
                sendUiEvent(OrderingUiEvent.DeliveryType(PreOrderDeliveryType.IN_PLACE))
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // A collector that is still active is reused, so repeated starts never add a second
        // subscriber. The job belongs to viewModelScope and is not stopped when the screen stops.
        if (uiEventsJob?.isActive == true) return
        uiEventsJob = viewModelScope.launch {
            uiEventsFlow.collect { event ->
                event ?: return@collect
                // Waits for the previous update to finish so that updates are applied in the order
                // the events arrive.
                updateParamsJob?.join()
                when (event) {
                    is OrderingUiEvent.CANCEL -> {
                        // CANCEL resets everything to defaults built from the shop LiveData's
                        // current value, skips the schedule check and returns without fetching the
                        // shop.
                        return@collect updatePreOrderParams(buildPreOrderParams(shop.value), verifyShopSchedule = false)
                    }

                    else -> Unit
                }
                var updateParams: ShopPreOrderParams? = null
                // Passed to updatePreOrderParams as verifyShopSchedule, so only DateTime events
                // lead to a work schedule check.
                var timeChanged = false
                fetchShop()?.let {
                    val containsItem = cartInteractor.containsItem(it.id)
                    // When the "DLP_CHECK_PRE_ORDER_DATE" flag is absent, it is treated as false.
                    val checkAvailable = configurator.getBoolean(key = "DLP_CHECK_PRE_ORDER_DATE", defaultValue = false)
                    when (event) {
                        is OrderingUiEvent.DateTime -> {
                            timeChanged = true
                            val prevDate = event.date
                            val prevTime = event.time
                            val preOrderParams = it.preOrderParams
                            if (prevDate != null && prevTime != null) {
                                // True only for a date other than today with the flag on while
                                // ONLINE is selected. For example, choosing tomorrow with ONLINE
                                // selected makes findAvailablePaymentMethod pick the method again.
                                // A null method gives false.
                                val paymentLost: Boolean = preOrderParams?.paymentMethod.let { method ->
                                    !prevDate.isToday() && checkAvailable && (method == PreOrderPaymentMethod.ONLINE)
                                }
                                val newMethod =
                                    preOrderParams?.let { params ->
                                        if (paymentLost) {
                                            it.findAvailablePaymentMethod(params.deliveryType, containsItem, prevDate, true)
                                        } else {
                                            params.paymentMethod
                                        }
                                    }

                                updateParams = preOrderParams?.copy(date = prevDate, time = prevTime, asap = false, paymentMethod = newMethod)
                            } else {
                                // When the date or the time is missing, only the asap flag is
                                // cleared, and the stored date and time stay as they were.
                                updateParams =
                                    preOrderParams?.copy(
                                        asap = false,
                                    )
                            }
                        }

                        is OrderingUiEvent.TimeAsSoonAsPossible -> {
                            // Computes the nearest possible slot without a delivery type and marks
                            // the parameters as asap.
                            val orderingDateTime = it.getOrderingDateTime(configurator.isUseRuLocale(), deliveryType = null)
                            updateParams =
                                it.preOrderParams?.copy(
                                    date = orderingDateTime.date,
                                    time = orderingDateTime.time,
                                    asap = true,
                                )
                        }

                        is OrderingUiEvent.Comment -> updateParams = it.preOrderParams?.copy(comment = event.comment)

                        is OrderingUiEvent.DeliveryType -> {
                            val deliveryType = event.type
                            // A change of delivery type recomputes the slot and the payment method
                            // for that type and turns asap back on.
                            val orderingDateTime = it.getOrderingDateTime(configurator.isUseRuLocale(), deliveryType)
                            val paymentMethod = it.findAvailablePaymentMethod(deliveryType, containsItem, orderingDateTime.date, checkAvailable)
                            updateParams =
                                it.preOrderParams?.copy(
                                    date = orderingDateTime.date,
                                    time = orderingDateTime.time,
                                    deliveryType = deliveryType,
                                    paymentMethod = paymentMethod,
                                    asap = true,
                                )
                        }

                        is OrderingUiEvent.FullAddress -> {
                            updateParams =
                                it.preOrderParams?.copy(
                                    streetName = event.address.streetName,
                                    houseNumber = event.address.houseNumber,
                                    houseEntrance = event.address.houseEntrance,
                                    intercomCode = event.address.intercomCode,
                                    floorNumber = event.address.floorNumber,
                                    officeNumber = event.address.officeNumber,
                                )
                        }

                        is OrderingUiEvent.StreetName -> updateParams = it.preOrderParams?.copy(streetName = event.name)

                        is OrderingUiEvent.HouseNumber -> updateParams = it.preOrderParams?.copy(houseNumber = event.number)

                        is OrderingUiEvent.HouseEntrance -> updateParams = it.preOrderParams?.copy(houseEntrance = event.entrance)

                        is OrderingUiEvent.IntercomCode -> updateParams = it.preOrderParams?.copy(intercomCode = event.code)

                        is OrderingUiEvent.FloorNumber -> updateParams = it.preOrderParams?.copy(floorNumber = event.number)

                        is OrderingUiEvent.OfficeNumber -> updateParams = it.preOrderParams?.copy(officeNumber = event.number)

                        is OrderingUiEvent.NumberTable -> updateParams = it.preOrderParams?.copy(tableNumber = event.number)

                        is OrderingUiEvent.PersonsCount -> updateParams = it.preOrderParams?.copy(personsCount = event.count)

                        is OrderingUiEvent.PaymentMethod -> updateParams = it.preOrderParams?.copy(paymentMethod = event.method)

                        is OrderingUiEvent.PaymentBanknote -> updateParams = it.preOrderParams?.copy(paymentBanknote = event.banknote)

                        is OrderingUiEvent.OperatorCallback ->
                            updateParams = it.preOrderParams?.copy(operatorCallback = event.callback?.let { PreOrderOperatorCallback.valueOf(it) })

                        else -> updateParams = buildPreOrderParams(it)
                    }
                }
                // Happens when no shop could be fetched, when the shop has no preOrderParams, or
                // on any event the when block does not match. Defaults are then built from the
                // shop LiveData value, which may be null.
                if (updateParams == null) {
                    updateParams = buildPreOrderParams(this@OrderingFragmentVM.shop.value)
                }
                // Because timeChanged is set only for DateTime events, every other event skips the
                // work schedule check.
                updatePreOrderParams(updateParams, timeChanged)
            }
        }
    }

    // endregion

    fun buildPreOrderParams(shop: Shop?): ShopPreOrderParams {
        // Works with a null shop: containsItem and the ordering slot then stay null, and the
        // extension helpers are called on the null receiver.
        val containsItem = shop?.let { cartInteractor.containsItem(it.id) }
        // The first delivery type the shop offers becomes the default, and a stored address is
        // loaded only when that type is DELIVERY.
        val deliveryType = shop.getDeliveryTypes().firstOrNull()
        val orderingDateTime = shop?.let {
            it.getOrderingDateTime(configurator.isUseRuLocale(), deliveryType)
        }
        val address = if (deliveryType == PreOrderDeliveryType.DELIVERY) cartInteractor.getDeliveryAddress() else null
        val paymentMethod = shop.findAvailablePaymentMethod(
            deliveryType,
            containsItem,
            orderingDateTime?.date,
            configurator.getBoolean(key = "DLP_CHECK_PRE_ORDER_DATE", defaultValue = false),
        )
        // The arguments are positional, so their order must match the ShopPreOrderParams
        // constructor exactly. The deep-link table code is passed only when it is not blank.
        return ShopPreOrderParams(
            orderingDateTime?.date,
            orderingDateTime?.time,
            null,
            deliveryType,
            address?.streetName,
            address?.houseNumber,
            address?.houseEntrance,
            address?.intercomCode,
            address?.floorNumber,
            address?.officeNumber,
            tableCode?.takeIf { it.isNotBlank() },
            "1",
            paymentMethod,
            null,
            null,
            null,
            PreOrderOperatorCallback.WAITING,
            true,
        )
    }

    /**
     * Returns null when the chain lookup fails or yields nothing; otherwise it fetches the shop by
     * the chain's shopId.
     */
    private suspend fun fetchShop(): Shop? {
        val allowPendingShop = configurator.isPendingShopAllowed()
        val chain = shopsInteractor.getCurrentShopChain(isChainLinked, allowPendingShop).getOrNull() ?: return null
        return shopsInteractor.fetchShop(chain.shopId)
    }

    /**
     * Emitting inside a coroutine means callers on the main thread never suspend, even when the
     * buffer is full.
     */
    fun sendUiEvent(event: OrderingUiEvent) {
        viewModelScope.launch {
            uiEvents.emit(event)
        }
    }

    @Suppress("NestedBlockDepth", "CyclomaticComplexMethod")
    private fun updatePreOrderParams(preOrderParams: ShopPreOrderParams, verifyShopSchedule: Boolean) {
        // Stored so the event collector can join it before handling the next event.
        updateParamsJob = viewModelScope.launch {
            // Without a shop, nothing is verified or saved.
            val shop = fetchShop() ?: return@launch
            val context = app
            val useRuLocale = configurator.isUseRuLocale()
            val containsItem = cartInteractor.containsItem(shop.id)
            val checkAvailable = configurator.getBoolean(key = "DLP_CHECK_PRE_ORDER_DATE", defaultValue = false)
            var verifiedParams: ShopPreOrderParams = preOrderParams
            // All checks run only when the shop has permissions. Otherwise the parameters are
            // saved exactly as given.
            shop
                .permissions
                ?.also { permissions ->
                    verifiedParams = verifiedParams.copy()
                    // asap, date and time are captured before any correction, so the later checks
                    // look at the values the event asked for, not the corrected ones.
                    val paramsAsap = preOrderParams.asap
                    val paramsDate = verifiedParams.date
                    val paramsTime = verifiedParams.time

                    val preOrderMinutes = shop.getPreOrderMinutes(null)

                    /* If shop does not allowed preOrder */
                    @Suppress("DEPRECATION")
                    with(verifiedParams) {
                        // When pre-orders are not allowed, this step leaves the parameters
                        // unchanged.
                        val shopAllowedPreOrder = (shop.permissions?.isPreOrderAllowed == true)
                        if (!shopAllowedPreOrder) return@with null
                        val deliveryTypes = shop.getDeliveryTypes()
                        val paymentMethods = shop.getPaymentMethods(deliveryType)
                        // When the shop still offers both the chosen delivery type and the chosen
                        // payment method, nothing is changed. Otherwise both fall back to the
                        // first offered type and a payment method available for it.
                        if (deliveryTypes.contains(deliveryType) && paymentMethods.contains(paymentMethod)) return@with null
                        copy(
                            deliveryType = deliveryTypes.firstOrNull(),
                            paymentMethod = shop.findAvailablePaymentMethod(deliveryTypes.firstOrNull(), containsItem, paramsDate, checkAvailable),
                        )
                    }?.also {
                        verifiedParams = it
                    }

                    with(verifiedParams) {
                        /* If "As soon as possible" is used, time should always be closest possible */
                        if (paramsAsap != true) return@with null
                        // For asap, the date and time are replaced with the nearest slot, and a
                        // copy is made only when they differ from it.
                        shop.getOrderingDateTime(useRuLocale, null)
                            .takeIf { paramsDate != it.date || paramsTime != it.time }
                            ?.let {
                                copy(
                                    date = it.date,
                                    time = it.time,
                                )
                            }
                    }?.also {
                        verifiedParams = it
                    }

                    with(verifiedParams) {
                        /* Check if chosen time is within restricted hours */
                        val now = Calendar.getInstance()
                        val today = now.formatIsoDate()
                        val minutesFromNow = formatTime(preOrderMinutes.nowPlusMinutes())
                        val orderingDates = shop.buildOrderingDates(useRuLocale)
                        // Takes the closing time of the chosen date and moves it back by the
                        // pre-order lead time. For example, closing at 22:00 with 30 lead minutes
                        // gives 21:30.
                        val restrictedTime = orderingDates.find { it.serverFormatDate == paramsDate }
                            ?.timeUntil?.addMinutesToTime(-preOrderMinutes)

                        // Applies only to today. With the 21:30 limit, a current time plus lead of
                        // 21:40, or a chosen time of 21:45, triggers the move.
                        val showError = (paramsDate == today && restrictedTime != null) &&
                            (minutesFromNow > restrictedTime || paramsTime!! > restrictedTime)

                        if (showError) {
                            val dates = orderingDates
                            // Moves to the second ordering date when more than one exists,
                            // otherwise to the first, at its opening time plus the lead minutes.
                            // An empty list clears both date and time.
                            val dateItem = dates.getOrNull(if (dates.size > 1) 1 else 0)
                            copy(
                                date = dateItem?.serverFormatDate,
                                time = dateItem?.timeFrom?.addMinutesToTime(preOrderMinutes),
                            )
                        } else {
                            null
                        }
                    }?.also {
                        verifiedParams = it
                    }

                    // Returning here leaves only this also block, so the corrected parameters are
                    // still saved below.
                    if (!verifyShopSchedule || paramsDate == null || paramsTime == null) return@also
                    /* Check the chosen time against the shop work schedule */
                    val verifyingDate = paramsDate.let {
                        // The date must be in yyyy-MM-dd format; when it cannot be parsed, an
                        // exception is thrown.
                        parseDate("yyyy-MM-dd", it)
                    } ?: error("Cannot parse date")
                    // Uses Calendar's day-of-week numbering, where Sunday is 1.
                    val day = Calendar.getInstance().apply { time = verifyingDate }[Calendar.DAY_OF_WEEK]
                    val status = preOrderWorkScheduleStatus(shop, paramsTime, day)
                    // A closed status only shows an alert listing the schedule; the parameters are
                    // still saved afterwards.
                    if (status is ShopPreOrderWorkScheduleStatus.Closed) {
                        val title = context.getString(R.string.PLEASE_CONSIDER_WORK_SCHEDULE)
                        val preOrderAvailableWorkSchedule = permissions.preOrderAvailableWorkSchedule
                            ?: error("Shop permissions are empty.")
                        val permissionsSchedule: List<WorkingDay> =
                            preOrderAvailableWorkSchedule
                                .actualPreOrderWorkSchedule()
                                .toWorkingDays()
                        // When the available schedule is empty, the all-day text is shown instead
                        // of a list of days.
                        val description = permissionsSchedule.takeIf { it.isNotEmpty() }?.joinToString("\n") {
                            it.formatForDisplay(context)
                        } ?: context.getString(R.string.ALL_DAY_LONG)
                        verifiedParams(
                            context.getString(R.string.ORDER_NOT_AVAILABLE_AT_TIME),
                            "$title\n$description",
                        )
                    }
                }
            // The shop is written only when the verified parameters differ from the stored ones.
            // The write reaches the shop flows, which then emit the updated shop.
            if (verifiedParams != shop.preOrderParams) {
                shop.setPreOrderParams(verifiedParams)
                shopsInteractor.saveShop(shop)
            }
        }
    }

    private fun verifiedParams(title: String, message: String) {
        // Sets IDLE, then the alert, then the empty state. The finally block makes the empty state
        // follow even when setting the alert throws.
        uiState.setValueOnAnyThread(UiState.IDLE)
        try {
            uiState.setSuccessLiveState(OrderingUiState.Alert(title, message))
        } finally {
            uiState.setEmptyLiveState()
        }
    }

    override fun onCleared() {
        // Detaches the observer that init attached with observeForever.
        shop.removeObserver(shopObserver)
    }

    /**
     * Creates the view model with the fragment's Bundle as the assisted argument.
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<OrderingFragmentVM>
}
