/*
 * One autocomplete suggestion: two display text lines plus its place id.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service

data class AutocompleteResult(
    val addressPrimary: String,
    val addressSecondary: String,
    val placeId: String
)
