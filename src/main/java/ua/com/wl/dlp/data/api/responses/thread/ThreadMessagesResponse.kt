/*
 * Holds one message in a thread: its text, creation time, string id and an optional actor.
 * Equality and hashing use all four values, starting with actor.
 */
package ua.com.wl.dlp.data.api.responses.thread

import com.google.gson.annotations.SerializedName

import ua.com.wl.dlp.data.api.responses.embedded.thread.ThreadActor

class ThreadMessagesResponse(
    @SerializedName("text") val text: String,
    @SerializedName("created_at") val createdAt: String,
    val id: String
) {

    /**
     * This is not a constructor parameter, so an instance built in code always has a null actor.
     * Only deserialization can fill it.
     */
    @SerializedName("actor") val actor: ThreadActor? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThreadMessagesResponse) return false

        if (actor != other.actor) return false
        if (text != other.text) return false
        if (createdAt != other.createdAt) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        // A null actor starts the hash at 0 before the other fields are folded in.
        var result = actor?.hashCode() ?: 0
        result = 31 * result + text.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String =
        "ThreadMessagesResponse(actor=$actor, text=$text, createdAt=$createdAt, id=$id)"
}
