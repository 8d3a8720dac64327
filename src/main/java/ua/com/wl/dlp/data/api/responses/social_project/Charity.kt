/*
 * Holds a charity id and name that Gson fills from JSON. Equality, hashing and text form all use
 * both fields.
 */
package ua.com.wl.dlp.data.api.responses.social_project

import com.google.gson.annotations.SerializedName

class Charity {

    @SerializedName("id") private var id: Long = 0
    /**
     * Because this is lateinit, equals, hashCode and toString throw if the JSON had no "name".
     */
    @SerializedName("name") private lateinit var name: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Charity) return false

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String =
        "Charity(id=$id, name=$name)"
}
