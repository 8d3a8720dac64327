/*
 * Gson reads the server's gender strings, male and female, into these constants.
 */
package ua.com.wl.dlp.data.api.responses.embedded.consumer.profiile

import com.google.gson.annotations.SerializedName

enum class GenderEnum {
    @SerializedName("male")
    MALE,
    @SerializedName("female")
    FEMALE
}
