/*
 * Forwards each selected rating value to the view model as an OrderRateUiEvent.Rating event.
 */
package ua.com.wl.presentation.screens.order.rate

class RatingChange(private val viewModel: OrderRateFragmentVM) : (Int) -> Unit {
    override fun invoke(rating: Int) {
        viewModel.events.value = OrderRateUiEvent.Rating(rating)
    }
}
