/*
 * Describes a profile update body and a builder DSL for it. profileRequest runs a block on a
 * Builder whose fields all start null, then copies them into a ProfileRequest. Only the fields the
 * block sets carry values, and the rest stay null.
 */
package ua.com.wl.dlp.data.api.requests.consumer.profile

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.consumer.profiile.GenderEnum

/**
 * The profile fields to change; fields left null are not sent.
 */
data class ProfileRequest(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val familyName: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("birth_date")
    val birthDate: String? = null,
    @SerializedName("gender")
    val gender: GenderEnum? = null,
    @SerializedName("city")
    val cityId: Long? = null,
    @SerializedName("shop")
    val shopId: Long? = null,
    @SerializedName("agreed_policy_version")
    val privacyPolicyVersion: String? = null,
) {
    class Builder {
        var name: String? = null
        var firstName: String? = null
        var familyName: String? = null
        var email: String? = null
        var birthDate: String? = null
        var gender: GenderEnum? = null
        var cityId: Long? = null
        var shopId: Long? = null
        var privacyPolicyVersion: String? = null

        /**
         * Passes the fields by position, so their order must match the constructor: familyName
         * lands in "last_name" and privacyPolicyVersion in "agreed_policy_version".
         */
        fun build() = ProfileRequest(name, firstName, familyName, email, birthDate, gender, cityId, shopId, privacyPolicyVersion)
    }
}

fun profileRequest(block: ProfileRequest.Builder.() -> Unit): ProfileRequest =
    ProfileRequest.Builder().apply(block).build()
