/*
 * Gives the bookings screen its paged bookings and whether shop-chain selection is on;
 * configurator stays public for the screen to read.
 */
package ua.com.wl.presentation.screens.bookings

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.domain.interactors.BookingInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.utils.createPagingConfig

class BookingsFragmentVM(
    application: Application,
    val configurator: Configurator,
    bookingInteractor: BookingInteractor,
    shopsInteractor: ShopsInteractor
) : StatelessFragmentViewModel<Application>(application) {

    /**
     * Read once when the view model is built; a later change in the interactor is not seen here.
     */
    val isShopChainSupported = shopsInteractor.isChainSelectionEnabled()

    /**
     * The consumer's bookings from page 1, kept in viewModelScope so a new collector reuses them.
     */
    val bookings = bookingInteractor.getBookingsPaged(1, createPagingConfig(20, 20, 5)).cachedIn(viewModelScope)
}
