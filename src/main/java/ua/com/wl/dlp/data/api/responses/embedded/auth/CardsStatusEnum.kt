package ua.com.wl.dlp.data.api.responses.embedded.auth

import com.google.gson.annotations.SerializedName

/**
 * How many loyalty cards the phone number already has.
 */
enum class CardsStatusEnum {
    @SerializedName("no_card")
    NO_CARD,
    @SerializedName("one_card")
    ONE_CARD,
    @SerializedName("many_cards")
    MANY_CARDS
}
