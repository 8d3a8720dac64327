/*
 * Lists the events the ordering screen sends as the user fills in an order: cancelling, delivery
 * and payment choices, address parts, date and time, and other order details. Most cases carry a
 * single nullable string taken from a text input.
 */
package ua.com.wl.presentation.screens.cart.ordering

import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderPaymentMethod
import ua.com.wl.dlp.data.db.entities.shop.Address

sealed class OrderingUiEvent {

    data object CANCEL : OrderingUiEvent()

    data class DeliveryType(val type: PreOrderDeliveryType) : OrderingUiEvent()

    /**
     * FullAddress sets a whole Address at once, while the street, house, entrance, floor, intercom
     * and office cases each carry a single field.
     */
    data class FullAddress(val address: Address) : OrderingUiEvent()

    data class Comment(val comment: String?) : OrderingUiEvent()

    data class StreetName(val name: String?) : OrderingUiEvent()

    data class HouseNumber(val number: String?) : OrderingUiEvent()

    data class HouseEntrance(val entrance: String?) : OrderingUiEvent()

    data class FloorNumber(val number: String?) : OrderingUiEvent()

    data class IntercomCode(val code: String?) : OrderingUiEvent()

    data class OfficeNumber(val number: String?) : OrderingUiEvent()

    data class NumberTable(val number: String?) : OrderingUiEvent()

    data class PaymentMethod(val method: PreOrderPaymentMethod?) : OrderingUiEvent()

    data class PaymentBanknote(val banknote: String?) : OrderingUiEvent()

    /**
     * Both date and time may be null; TimeAsSoonAsPossible carries no value at all.
     */
    data class DateTime(val date: String?, val time: String?) : OrderingUiEvent()

    data object TimeAsSoonAsPossible : OrderingUiEvent()

    data class PersonsCount(val count: String?) : OrderingUiEvent()

    data class OperatorCallback(val callback: String?) : OrderingUiEvent()

}
