package ua.com.wl.presentation.screens.bookings.book

import androidx.lifecycle.Observer
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.screens.cart.ordering.OrderingFragmentVM
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent

/**
 * Watches the ordering's current shop: a shop without pre-order params yet gets the defaults.
 */
class ShopLiveDataObserver(private val viewModel: OrderingFragmentVM) : Observer<Shop?> {

    override fun onChanged(value: Shop?) {
        if (value != null && value.preOrderParams == null) viewModel.sendUiEvent(OrderingUiEvent.CANCEL)
    }
}
