/*
 * Holds a thread as it appears in a list, exposing id, title, status and the unread flag as
 * read-only. The opening and closing times and the shop stay private. Equality and hashing cover
 * all seven fields.
 */
package ua.com.wl.dlp.data.api.responses.thread

import com.google.gson.annotations.SerializedName

import ua.com.wl.dlp.data.api.responses.embedded.thread.ThreadShop
import ua.com.wl.dlp.data.api.responses.embedded.thread.ThreadStatus

class ThreadResponse {

    @SerializedName("id") var id: Long = 0
        private set
    /**
     * title defaults to an empty string, so a missing "title" gives "" rather than an
     * uninitialized field.
     */
    @SerializedName("title") var title: String = ""
        private set
    @SerializedName("status") lateinit var status: ThreadStatus
        private set
    @SerializedName("has_new_message") var hasNewMessage: Boolean = false
        private set
    @SerializedName("opened_at") private lateinit var openedAt: String
    @SerializedName("closed_at") private var closedAt: String? = null
    /**
     * shop is lateinit and non-null here, so a list entry without "shop" makes equals, hashCode
     * and toString throw.
     */
    @SerializedName("shop") private lateinit var shop: ThreadShop

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThreadResponse) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (status != other.status) return false
        if (hasNewMessage != other.hasNewMessage) return false
        if (openedAt != other.openedAt) return false
        if (closedAt != other.closedAt) return false
        if (shop != other.shop) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + hasNewMessage.hashCode()
        result = 31 * result + openedAt.hashCode()
        // A null closedAt, meaning the thread has not been closed, contributes 0 to the hash.
        result = 31 * result + (closedAt?.hashCode() ?: 0)
        result = 31 * result + shop.hashCode()
        return result
    }

    override fun toString(): String =
        "ThreadResponse(id=$id, title=$title, status=$status, hasNewMessage=$hasNewMessage, openedAt=$openedAt, closedAt=$closedAt, shop=$shop)"
}
