/*
 * Backs the screen for entering or editing a delivery address. It loads the address either from
 * the cart interactor by id or from a DeliveryAddress in the arguments bundle, keeps it in a state
 * flow, and applies detail edits that arrive as UI events. The bundle fields read at construction
 * decide the mode. The proceed and delete actions use that mode to pass the address to the cart
 * interactor and to mirror its street and flat details into the current shop's pre-order params.
 * Callers learn the outcome only through the success and failure callbacks, which run in
 * viewModelScope.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.address_information

import android.app.Application
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.uployal.brokenbro.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.Address
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.matchesPreOrderParams
import ua.com.wl.dlp.data.db.entities.shop.setPreOrderParams
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.DeliveryAddress

class AddressInformationFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    @Assisted application: Application,
    private val shopsInteractor: ShopsInteractor,
    private val configurator: Configurator,
    private val cartInteractor: CartInteractor,
    private val analytics: Analytics
) : StatelessFragmentViewModel<Application>(application) {

    private val isShopDelivery = shopsInteractor.isChainSelectionEnabled()
    /**
     * True when editing an existing address identified by addressId; otherwise the address is
     * built from deliveryAddress.
     */
    val isEditAddress = bundle.getBoolean("is_edit_address")
    private val addressId = bundle.getInt("address_id")
    private val isSelectedAddress = bundle.getBoolean("is_selected_address")
    /**
     * May be null; in create mode that still yields a non-null Address whose location fields are
     * all null.
     */
    private val deliveryAddress: DeliveryAddress? =
        BundleCompat.getParcelable(bundle, "address", DeliveryAddress::class.java)

    val mutableAddress = MutableStateFlow<Address?>(null)
    val address = mutableAddress.asStateFlow()

    /**
     * Starts true and is never changed inside this class; saveAddressIfNeeded reads it to choose
     * its branch.
     */
    val mutableShopSelected = MutableStateFlow(true)
    val shopSelected = mutableShopSelected.asStateFlow()

    /**
     * With no replay, events emitted while the collector in init is not subscribed are dropped;
     * the one extra buffer slot lets emit return without waiting for the collector.
     */
    private val mutableUiEvents =
        MutableSharedFlow<AddressInformationUiEvent>(extraBufferCapacity = 1)
    val uiEvents = mutableUiEvents.asSharedFlow()

    init {
        viewModelScope.launch {
            if (isEditAddress)
                // collectLatest keeps this coroutine running, so each new value from the
                // interactor replaces the whole address, including details the user has already
                // entered.
                cartInteractor.getCartPaged(addressId).collectLatest { mutableAddress.value = it }
            else
                mutableAddress.value = Address(
                    streetName = deliveryAddress?.streetName,
                    houseNumber = deliveryAddress?.houseNumber,
                    city = deliveryAddress?.city,
                    country = deliveryAddress?.country,
                    latitude = deliveryAddress?.latitude?.toString(),
                    longitude = deliveryAddress?.longitude?.toString()
                )
        }

        viewModelScope.launch {
            // Edits only touch an already loaded address: while address is null every event is
            // ignored, and event types not listed leave it unchanged.
            uiEvents.collect { event ->
                mutableAddress.update { current ->
                    when (event) {
                        is AddressInformationUiEvent.HouseEntrance ->
                            current?.copy(houseEntrance = event.entrance)

                        is AddressInformationUiEvent.IntercomCode ->
                            current?.copy(intercomCode = event.code)

                        is AddressInformationUiEvent.FloorNumber ->
                            current?.copy(floorNumber = event.number)

                        is AddressInformationUiEvent.OfficeNumber ->
                            current?.copy(officeNumber = event.number)

                        else -> current
                    }
                }
            }
        }
    }

    /**
     * Nothing happens if no address is loaded. In edit mode, a selected shop saves the address and
     * an unselected one calls fetchCartPage with addressId; in create mode it saves and logs only
     * when shopSelected is true.
     */
    private suspend fun saveAddressIfNeeded() {
        val addr = address.value ?: return
        if (isEditAddress) {
            if (!shopSelected.value) cartInteractor.fetchCartPage(addressId)
            else cartInteractor.saveAddress(addr)
        } else
            if (shopSelected.value) {
                cartInteractor.saveAddress(addr)
                analytics.logDeliveryAddressAdd()
            }
    }

    /**
     * Copies the street, house and flat details, but not city, country or coordinates, into the
     * shop's existing pre-order params. It returns quietly if there is no shop or the shop has no
     * params. The params are set on the shop object before updateShop persists it.
     */
    private suspend fun updatePreOrderParams(address: Address) {
        val shop = fetchShop() ?: return
        val editedPreOrderParams = shop.preOrderParams?.copy(
            streetName = address.streetName,
            houseNumber = address.houseNumber,
            houseEntrance = address.houseEntrance,
            intercomCode = address.intercomCode,
            floorNumber = address.floorNumber,
            officeNumber = address.officeNumber
        ) ?: return

        shop.setPreOrderParams(editedPreOrderParams)
        shopsInteractor.updateShop(shop)
    }

    /**
     * A failed chain lookup becomes null rather than an exception, so callers skip the shop step
     * instead of failing.
     */
    private suspend fun fetchShop() : Shop? {
        val chain = shopsInteractor.getCurrentShopChain(
            isShopDelivery,
            configurator.isPendingShopAllowed()
        ).getOrNull() ?: return null
        val shopId = chain.shopId

        return shopsInteractor.fetchShop(shopId)
    }

    fun onDeleteClicked(onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        viewModelScope.launch {
            runCatching {
                // The shop is fetched before the cart call below, so the comparison uses its
                // params as they stood beforehand.
                val shop = fetchShop()

                analytics.logDeliveryAddressDelete()
                cartInteractor.fetchCartPage(addressId)
                mutableAddress.value?.let {
                    // Only a matching address clears the params, by copying in the fields of a
                    // default Address(); a null shop passes null params to the match check.
                    if (it.matchesPreOrderParams(shop?.preOrderParams))
                        updatePreOrderParams(Address())
                }
            }.onSuccess {
                onSuccess()
            }.onFailure {
                // A failure with no message passes the generic error text.
                onFailure(it.message ?: app.getString(R.string.dlp_error_runtime))
            }
        }
    }

    fun onProceedClicked(onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        viewModelScope.launch {
            runCatching {
                // Pre-order params follow a newly created address, or an edited one that is the
                // selected address. They are updated before saving, so an exception there skips
                // the save and goes to onFailure.
                if (!isEditAddress || isSelectedAddress)
                    mutableAddress.value?.let { updatePreOrderParams(it) }
                saveAddressIfNeeded()
            }.onSuccess {
                onSuccess()
            }.onFailure {
                onFailure(it.message ?: app.getString(R.string.dlp_error_runtime))
            }
        }
    }

    fun onUiEvent(event: AddressInformationUiEvent) {
        viewModelScope.launch {
            // emit runs in its own coroutine so this function can be called from UI code without
            // suspending.
            mutableUiEvents.emit(event)
        }
    }

    /**
     * Supplies the bundle and Application at creation; the other constructor parameters come from
     * injection.
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<AddressInformationFragmentVM>
}
