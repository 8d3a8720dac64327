package ua.com.wl.dlp.data.api.responses.consumer.profile

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.types.OperationTypeEnum

/** An operation a profile save booked, e.g. the bonuses for a field filled for the first time. */
data class ProfileOperationResponse(
    @SerializedName("operation_type")
    val operationType: OperationTypeEnum? = null,
    @SerializedName("bonuses")
    val bonuses: Long? = null,
)
