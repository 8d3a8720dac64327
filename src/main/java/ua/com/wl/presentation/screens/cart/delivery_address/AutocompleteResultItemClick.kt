/*
 * Wraps a click on one autocomplete result as a no-argument function that passes that result's
 * address to onClickAddress.
 */
package ua.com.wl.presentation.screens.cart.delivery_address

import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.AutocompleteResult

private class AutocompleteResultItemClick(
    private val onClickAddress: (String) -> Unit,
    private val item: AutocompleteResult,
) : () -> Unit {
    override fun invoke() {
        onClickAddress.invoke(item.address)
    }
}
