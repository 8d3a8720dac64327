/*
 * Backs the booking screen by keeping a LiveData of the current chain's shop and a separate
 * LiveData of chains, both derived from the same current-chain flow. UI actions enter through
 * sendUiEvent into a shared flow, which one job started from onCreate collects. Edit events
 * rebuild the shop's stored BookingParams and persist them through updateShop. SUBMIT validates
 * the chosen time and creates a booking, reporting Loading, success, alert or failure through
 * uiState. Every event re-reads the shop with fetchShop instead of trusting the LiveData value.
 */
package ua.com.wl.presentation.screens.bookings.book

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import io.uployal.brokenbro.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.getCurrentState
import ua.com.wl.core.extensions.setEmptyLiveState
import ua.com.wl.core.extensions.setSuccessLiveState
import ua.com.wl.core.extensions.lifecycle.setValueOnAnyThread
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.embedded.shop.BookingParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.toBookingRequest
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.setBookingParams
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.BookingInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.applyOperationAndFormat
import ua.com.wl.utils.compareDates
import ua.com.wl.utils.DatesComparison
import kotlinx.coroutines.flow.emptyFlow
import ua.com.wl.utils.ioDispatcher
import ua.com.wl.utils.to24HourFormat

/**
 * Used both to format the reference moment and to parse the chosen date and time, so both sides of
 * the comparison have the same minute-precision layout.
 */
private const val DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm"

class BookFragmentVM(application: Application, val configurator: Configurator, val shopsInteractor: ShopsInteractor, val bookingInteractor: BookingInteractor, businessDataStore: BusinessDataStore) : StatelessFragmentViewModel<Application>(application) {

    /**
     * Read once at construction, so every flow and fetchShop call in this instance uses the same
     * mode.
     */
    private val isChainMode = shopsInteractor.isChainSelectionEnabled()

    /**
     * Has no replay, so an event emitted while no collector is running is dropped, and null values
     * are skipped by the collector.
     */
    private val uiEvents = MutableSharedFlow<BookUiEvent?>()
    private val uiState = MutableLiveData<UiState<*>>()
    /**
     * flatMapLatest cancels the previous chain's shop flow when the chain changes, and a chain
     * without an id yields an empty flow, so no shop is emitted.
     */
    private val shopData = shopsInteractor
        .observeCurrentChain(isChainMode, configurator.isPendingShopAllowed())
        .flatMapLatest { chain ->
            val chainId = chain?.chainId
            if (chainId == null) emptyFlow()
            else shopsInteractor.observeChainShop(chainId)
        }
        .asLiveData(viewModelIoContext())

    /**
     * Uses the same current-chain source as shopData, but this LiveData is collected only while
     * chainList has observers.
     */
    private val chainsData = shopsInteractor
        .observeCurrentChain(isChainMode, configurator.isPendingShopAllowed())
        .flatMapLatest { chain ->
            val chainId = chain?.chainId

            if (chainId == null) emptyFlow()
            else shopsInteractor.observeShopChain(isChainMode, chainId)
        }
        .asLiveData(viewModelIoContext())

    init {
        businessDataStore.businessInfoFlow().asLiveData(viewModelIoContext())
    }

    /**
     * Ignores every value; registering it keeps shopData active, so data.value and
     * guestCountDefaultValue are filled even without a screen observer.
     */
    private val shopObserver = Observer<Shop?> { it ?: return@Observer }

    init {
        shopData.observeForever(shopObserver)
    }

    /**
     * Guards against a second collector when onCreate runs again for a recreated view.
     */
    private var uiEventsJob: Job? = null

    override fun onCreate(owner: LifecycleOwner) = startCollectingUiEvents(owner)

    fun startCollectingUiEvents(owner: LifecycleOwner) {
        if (uiEventsJob?.isActive == true) return
        // Runs in viewModelScope, so collection outlives the view and stops only when the
        // ViewModel is cleared.
        uiEventsJob = viewModelScope.launch {
            uiEvents.collect { uiEvent ->
                uiEvent ?: return@collect
                if (uiEvent is BookUiEvent.SUBMIT) {
                    // SUBMIT gets its own coroutine, so the collector can move on while the
                    // booking request runs. Other events are handled inline, one at a time in
                    // order.
                    viewModelScope.launch {
                        val shop = fetchShop()
                        val context = app

                        // Sets IDLE, wraps the current state in a SideEffectState carrying a
                        // warning Alert, and then the finally block resets to the empty state so
                        // the alert is delivered once.
                        fun setErrorState() {
                            uiState.setValueOnAnyThread(UiState.IDLE)
                            try {
                                uiState.getCurrentState()?.let { state ->
                                    uiState.setValueOnAnyThread(UiState.SideEffectState<Any?, BookUiState>(state, BookUiState.Alert(
                                        context.getString(R.string.WARNING),
                                        context.getString(R.string.WRONG_RESERVATION_TIME_MESSAGE),
                                    )))
                                }
                            } finally {
                                uiState.setEmptyLiveState()
                            }
                        }

                        // Shows Loading(false) and builds and sends the request on ioDispatcher.
                        // The handlers then run in order: IDLE, then Created(response.id) or a
                        // null success, or a Failure with the throwable, and finally the empty
                        // state.
                        val createBooking = { shopId: Long, bookingParams: BookingParams ->
                            viewModelScope.launch {
                                uiState.setValueOnAnyThread(UiState.Loading<Any?>(false))

                                withContext(ioDispatcher) {
                                    val request = toBookingRequest(
                                        shopId,
                                        bookingParams,
                                        configurator,
                                    )

                                    bookingInteractor.createBooking(request)
                                }
                                    .onIsSuccess { uiState.setValueOnAnyThread(UiState.IDLE) }
                                    .onSuccess { response ->
                                        when (response) {
                                            null -> uiState.setSuccessLiveState(null)
                                            else -> uiState.setSuccessLiveState(BookUiState.Created(response.id))
                                        }
                                    }
                                    .onFailure { throwable -> uiState.setValueOnAnyThread(UiState.Failure<Any?>(throwable)) }
                                    .onIsSuccess { uiState.setEmptyLiveState() }
                            }
                        }

                        // Joins date and converted time into "date time", for example "D 19:30",
                        // and compares it with the formatted reference time. ERROR does nothing,
                        // BEFORE shows the alert, and any other result creates the booking.
                        fun validateParamsAndCreate(params: BookingParams?) {
                            if (params == null) return

                            // A null timeFrom is interpolated as the text null.
                            val time = params.timeFrom?.to24HourFormat(configurator.isTwelveHourFormat())
                            val from = "${params.date} $time"
                            val to = applyOperationAndFormat(DATE_TIME_FORMAT, null)
                            val compareResult = compareDates(DATE_TIME_FORMAT, from, to)

                            if (compareResult != DatesComparison.ERROR) {
                                if (compareResult == DatesComparison.BEFORE) setErrorState()
                                else createBooking(shop?.id!!, params)
                            }
                        }

                        // A missing shop or missing params ends the submit without any state
                        // change.
                        if (shop != null) validateParamsAndCreate(shop.bookingParams)
                    }
                } else if (uiEvent is BookUiEvent.CANCEL) {
                    // Resets to defaults that hold only the minimum guest count.
                    updateBookingParams(buildBookingParams())
                } else if (uiEvent is BookUiEvent.DELETE) {
                    deleteBooking()
                } else {
                    // Each remaining event copies the stored params with one field cleared or set.
                    // For example, ChildGuestsCount resets to "0", SmokingPlace to false, and
                    // AllData takes guests, date and time from a, b and c.
                    val shop = fetchShop()

                    fun getBookingParams() = when (uiEvent) {
                        is BookUiEvent.AllData -> shop?.bookingParams?.copy(
                            guestsCount = uiEvent.a,
                            date = uiEvent.b,
                            timeFrom = uiEvent.c,
                        )

                        is BookUiEvent.Date -> shop?.bookingParams?.copy(date = null)
                        is BookUiEvent.TimeFrom -> shop?.bookingParams?.copy(timeFrom = null)
                        is BookUiEvent.TimeUntil -> shop?.bookingParams?.copy(timeTo = null)
                        is BookUiEvent.ChildGuestsCount -> shop?.bookingParams?.copy(childGuestsCount = "0")
                        is BookUiEvent.SmokingPlace -> shop?.bookingParams?.copy(smokingPlaceFlag = false)
                        is BookUiEvent.Comment -> shop?.bookingParams?.copy(comment = uiEvent.a)
                        else -> buildBookingParams()
                    }

                    // Falls back to defaults when the shop or its stored params are null.
                    updateBookingParams(getBookingParams() ?: buildBookingParams())
                }
            }
        }
    }

    val chainList get() = chainsData
    val data get() = shopData
    /**
     * Takes the minimum guests from the shop's reservation configuration, or 1. A minimum of 2
     * makes buildBookingParams store "2".
     */
    val guestCountDefaultValue get() = shopData.value?.permissions?.reservationConfiguration?.minGuestsCount ?: 1

    val uiEventFlow get() = uiEvents
    val uiStateLiveData get() = uiState

    /**
     * Clears the stored params and persists the shop. It is suspend, so callers need a coroutine,
     * and the DELETE event runs it inside the collector.
     */
    suspend fun deleteBooking() {
        val shop = fetchShop()

        if (shop != null) {
            shop.bookingParams = null
            shopsInteractor.updateShop(shop)
        }
    }

    private fun buildBookingParams() = BookingParams(
        guestsCount = guestCountDefaultValue.toString(),
    )

    /**
     * Looks up the current chain first, then fetches the shop by that chain's shopId. The result
     * is null when the chain lookup fails or yields nothing.
     */
    private suspend fun fetchShop() = shopsInteractor
        .getCurrentShopChain(isChainMode, configurator.isPendingShopAllowed())
        .getOrNull()
        ?.let { chain -> shopsInteractor.fetchShop(chain.shopId) }

    /**
     * Each call launches its own emit, and the event is lost if startCollectingUiEvents has not
     * run.
     */
    fun sendUiEvent(uiEvent: BookUiEvent) {
        viewModelScope.launch { uiEvents.emit(uiEvent) }
    }

    fun updateBookingParams(params: BookingParams) {
        viewModelScope.launch {
            val shop = fetchShop() ?: return@launch
            // A null guests becomes "0" before the comparison below.
            val withDefaults = params
                .run {
                    if (guestsCount == null) copy(guestsCount = "0")
                    else this
                }

            // Skips the write when the normalized params equal the stored ones.
            if (withDefaults != shop.bookingParams) {
                shop.setBookingParams(withDefaults)
                shopsInteractor.updateShop(shop)
            }
        }
    }

    /**
     * Removes the observer added in init, without which shopData would stay active and keep
     * collecting after the ViewModel is gone.
     */
    override fun onCleared() {
        shopData.removeObserver(shopObserver)
    }
}
