/*
 * Gson fills this from the reply to a thread creation. Only id is readable from outside. Equality
 * and hashing cover all seven fields in the same order.
 */
package ua.com.wl.dlp.data.api.responses.thread

import com.google.gson.annotations.SerializedName

import ua.com.wl.dlp.data.api.responses.embedded.thread.ThreadStatus

class ThreadCreateResponse {

    /**
     * This is the only field exposed to callers, and it is read-only outside the class.
     */
    @SerializedName("id") var id: Long = 0
        private set
    @SerializedName("title") private lateinit var title: String
    @SerializedName("description") private lateinit var description: String
    @SerializedName("status") private lateinit var status: ThreadStatus
    @SerializedName("opened_at") private lateinit var openedAt: String
    /**
     * This stays null while the thread is open. equals compares it null-safely, and hashCode adds
     * 0 for null.
     */
    @SerializedName("closed_at") private var closedAt: String? = null
    /**
     * This is read from the "shop" key as a plain number, not as a nested object.
     */
    @SerializedName("shop") private var shopId: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThreadCreateResponse) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (status != other.status) return false
        if (openedAt != other.openedAt) return false
        if (closedAt != other.closedAt) return false
        if (shopId != other.shopId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + openedAt.hashCode()
        // A null closedAt adds 0, so two open threads with otherwise equal fields hash the same.
        result = 31 * result + (closedAt?.hashCode() ?: 0)
        result = 31 * result + shopId.hashCode()
        return result
    }

    override fun toString(): String =
        "ThreadCreateResponse(id=$id, title=$title, description=$description, status=$status, openedAt=$openedAt, closedAt=$closedAt, shopId=$shopId)"
}
