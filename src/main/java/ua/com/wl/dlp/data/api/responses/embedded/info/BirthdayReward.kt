/*
 * The birthday reward from the server: an amount kept as text, and counts of days before and
 * after.
 */
package ua.com.wl.dlp.data.api.responses.embedded.info

import com.google.gson.annotations.SerializedName

data class BirthdayReward(
    @SerializedName("amount")
    val amount: String? = null,
    @SerializedName("days_before")
    val daysBefore: Int? = null,
    @SerializedName("days_after")
    val daysAfter: Int? = null,
)
