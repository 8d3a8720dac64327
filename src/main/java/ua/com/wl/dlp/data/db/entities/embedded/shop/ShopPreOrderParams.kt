/*
 * Holds a shop's pre-order form fields, all nullable, and joins the stored date and time strings
 * into one display label.
 */
package ua.com.wl.dlp.data.db.entities.embedded.shop

import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderOperatorCallback
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderPaymentMethod
import ua.com.wl.utils.DateTimeFormatter
import java.text.SimpleDateFormat
import java.util.Locale

data class ShopPreOrderParams(
    val date: String?,
    val time: String?,
    val comment: String?,
    val deliveryType: PreOrderDeliveryType?,
    val streetName: String?,
    val houseNumber: String?,
    val houseEntrance: String?,
    val intercomCode: String?,
    val floorNumber: String?,
    val officeNumber: String?,
    val tableNumber: String?,
    val personsCount: String?,
    val paymentMethod: PreOrderPaymentMethod?,
    val useBonuses: Boolean?,
    val bonusesAmount: String?,
    val paymentBanknote: String?,
    val operatorCallback: PreOrderOperatorCallback?,
    val asap: Boolean?
) {
    /**
     * Returns null unless both date and time are set; otherwise it returns the formatted date, a
     * space, then the time.
     */
    fun formatDateTime(withTime: Boolean): String? {
        return if (date != null && time != null) {
            // with withTime set, the 24-hour time is shown in 12-hour form
            val time: String = if (withTime) {
                val timeFormatter24 = SimpleDateFormat("HH:mm")
                val timeFormatter12 = SimpleDateFormat("hh:mm a", Locale.ENGLISH) // ENGLISH ('PM'/'AM')
                // For example, "14:30" is parsed with the 24-hour pattern and printed as "02:30
                // PM".
                timeFormatter24.parse(time)?.let { timeFormatter12.format(it) }.toString()
            } else {
                // Without withTime, the stored time string is used unchanged.
                time
            }
            // The local time shadows the property, so the converted form is appended. Month-first
            // order applies only when the default locale's language name is "English".
            DateTimeFormatter.formatWithPattern(
                if (Locale.getDefault().displayLanguage == "English") "MMMM d" else "d MMMM",
                date,
                false
            ) + " " + time
        } else {
            null
        }
    }
}
