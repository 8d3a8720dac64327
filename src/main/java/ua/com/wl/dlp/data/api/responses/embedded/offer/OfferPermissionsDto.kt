package ua.com.wl.dlp.data.api.responses.embedded.offer

import com.google.gson.annotations.SerializedName

/**
 * What the business allows for one offer, as an offer answer sends it.
 */
class OfferPermissionsDto(
    @SerializedName("pre_order")
    val isPreOrderAllowed: Boolean? = null,
    @SerializedName("promotions_hidden")
    val promotionsHidden: Boolean? = null,
    @SerializedName("delivery")
    val isDeliveryAllowed: Boolean? = null,
)
