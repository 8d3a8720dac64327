/*
 * Holds the answer to a cards-status check: the number of loyalty cards (no_card, one_card or
 * many_cards) and the registration way. A missing key leaves its field null.
 */
package ua.com.wl.dlp.data.api.responses.auth

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.auth.CardsStatusEnum
import ua.com.wl.dlp.data.api.responses.embedded.auth.RegistrationWayEnum

data class CardsStatusResponse(
    @SerializedName("status")
    val status: CardsStatusEnum? = null,
    @SerializedName("registration_way")
    val registrationWay: RegistrationWayEnum? = null,
)
