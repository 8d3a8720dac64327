/*
 * Sealed set of events, each wrapping one nullable text value for an address detail: entrance,
 * intercom code, floor or office number.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.address_information

sealed class AddressInformationUiEvent {
    data class HouseEntrance(val entrance: String?) : AddressInformationUiEvent()
    data class IntercomCode(val code: String?) : AddressInformationUiEvent()
    data class FloorNumber(val number: String?) : AddressInformationUiEvent()
    data class OfficeNumber(val number: String?) : AddressInformationUiEvent()
}
