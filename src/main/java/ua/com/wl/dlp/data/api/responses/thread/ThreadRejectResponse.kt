/*
 * Gson fills this from the reply to rejecting a thread. Only status and closedAt are readable
 * outside, both with private setters. Equality and hashing compare all seven fields.
 */
package ua.com.wl.dlp.data.api.responses.thread

import com.google.gson.annotations.SerializedName

import ua.com.wl.dlp.data.api.responses.embedded.thread.ThreadStatus

class ThreadRejectResponse {

    @SerializedName("id") private var id: Long = 0
    @SerializedName("title") private lateinit var title: String
    @SerializedName("description") private lateinit var description: String
    /**
     * This is lateinit, so reading it before Gson has set it throws.
     */
    @SerializedName("status") lateinit var status: ThreadStatus
        private set
    @SerializedName("has_new_message") private var hasNewMessage: Boolean = false
    @SerializedName("opened_at") private lateinit var openedAt: String
    /**
     * This is non-null, unlike closedAt in the other thread responses, because a rejected thread
     * is expected to carry a closing time. A reply without "closed_at" makes reads, equals and
     * hashCode throw.
     */
    @SerializedName("closed_at") lateinit var closedAt: String
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThreadRejectResponse) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (status != other.status) return false
        if (hasNewMessage != other.hasNewMessage) return false
        if (openedAt != other.openedAt) return false
        if (closedAt != other.closedAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + hasNewMessage.hashCode()
        result = 31 * result + openedAt.hashCode()
        // This is hashed directly, with no null fallback, because the field is declared non-null.
        result = 31 * result + closedAt.hashCode()
        return result
    }

    override fun toString(): String =
        "ThreadRejectResponse(id=$id, title=$title, description=$description, status=$status, hasNewMessage=$hasNewMessage, openedAt=$openedAt, closedAt=$closedAt)"
}
