/*
 * Describes how a pre-order is served and paid: the serving mode, the parts of a delivery address,
 * the table and persons count, payment, and whether the operator calls back. The nested enums
 * serialize through their @SerializedName values, so the Kotlin constant names never reach the
 * wire. deliveryType has no default and must be passed, though it may be null. Every other field
 * defaults to null. House, floor and office numbers are strings, so values like "12A" pass through
 * unchanged.
 */
package ua.com.wl.dlp.data.api.requests.orders.pre_order

import com.google.gson.annotations.SerializedName

/**
 * How a pre-order is served and paid.
 */
data class PreOrderParams(
    @SerializedName("delivery_type")
    val deliveryType: DeliveryType?,
    @SerializedName("street_name")
    val streetName: String? = null,
    @SerializedName("house_number")
    val houseNumber: String? = null,
    @SerializedName("house_entrance")
    val houseEntrance: String? = null,
    @SerializedName("intercom_code")
    val intercomCode: String? = null,
    @SerializedName("floor_number")
    val floorNumber: String? = null,
    @SerializedName("office_number")
    val officeNumber: String? = null,
    @SerializedName("table_number")
    val tableNumber: String? = null,
    @SerializedName("persons_count")
    val personsCount: Int? = null,
    @SerializedName("payment_method")
    val paymentMethod: PaymentMethod? = null,
    @SerializedName("payment_banknote")
    val paymentBanknote: String? = null,
    @SerializedName("operator_callback")
    val operatorCallback: OperatorCallback? = null,
) {
    /**
     * Sets the serving mode: TAKEAWAY is sent as "takeaway", and a "takeaway" value is read back
     * as TAKEAWAY.
     */
    enum class DeliveryType {
        @SerializedName("in_place")
        IN_PLACE,
        @SerializedName("takeaway")
        TAKEAWAY,
        @SerializedName("delivery")
        DELIVERY
    }

    /**
     * Sent as "cash", "card" or "online".
     */
    enum class PaymentMethod {
        @SerializedName("cash")
        CASH,
        @SerializedName("card")
        CARD,
        @SerializedName("online")
        ONLINE
    }

    /**
     * Sent as "waiting" or "not_needed".
     */
    enum class OperatorCallback {
        @SerializedName("waiting")
        WAITING,
        @SerializedName("not_needed")
        NOT_NEEDED
    }

    class Builder {
        var deliveryType: DeliveryType? = null
        var streetName: String? = null
        var houseNumber: String? = null
        var houseEntrance: String? = null
        var intercomCode: String? = null
        var floorNumber: String? = null
        var officeNumber: String? = null
        var tableNumber: String? = null
        var personsCount: Int? = null
        var paymentMethod: PaymentMethod? = null
        var paymentBanknote: String? = null
        var operatorCallback: OperatorCallback? = null
    }
}
