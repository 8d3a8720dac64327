/*
 * Holds the answer to an identification status check; isIdentified stays null when the key is
 * absent.
 */
package ua.com.wl.dlp.data.api.responses.auth

import com.google.gson.annotations.SerializedName

data class IdentificationStatusResponse(
    @SerializedName("is_identified")
    val isIdentified: Boolean? = null,
)
