/*
 * Closed set of search states, each a stateless singleton, so states are compared by identity and
 * a `when` over them can be exhaustive.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service

sealed class PlacesSearchState {
    data object Empty : PlacesSearchState()
    data object QueryMinLength : PlacesSearchState()
    data object Success : PlacesSearchState()
    data object AddressWithHouseNumber : PlacesSearchState()
    data object HouseNumber : PlacesSearchState()
}
