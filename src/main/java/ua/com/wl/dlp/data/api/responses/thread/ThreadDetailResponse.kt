/*
 * Holds the detailed view of a thread. Callers read title, description, status and dates, while
 * id, hasNewMessage and shop stay private. isActive derives liveness from status. copyWith
 * rebuilds an instance with a new status and closing time and keeps all other fields. Equality and
 * hashing cover all eight fields, so a copy with a changed status or closedAt is never equal to
 * its source.
 */
package ua.com.wl.dlp.data.api.responses.thread

import com.google.gson.annotations.SerializedName

import ua.com.wl.dlp.data.api.responses.embedded.thread.ThreadShop
import ua.com.wl.dlp.data.api.responses.embedded.thread.ThreadStatus

class ThreadDetailResponse(
    @SerializedName("id") private val id: Long,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("status") val status: ThreadStatus,
    @SerializedName("has_new_message") private val hasNewMessage: Boolean,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("closed_at") val closedAt: String?,
    @SerializedName("shop") private val shop: ThreadShop?
) {

    /**
     * This is true only for OPENED or PROCESSING, and any other status counts as inactive.
     */
    fun isActive(): Boolean = status == ThreadStatus.OPENED || status == ThreadStatus.PROCESSING

    /**
     * This lives in the companion object because it is the only place outside the constructor call
     * that can read the private id, hasNewMessage and shop of another instance.
     */
    companion object {
        @JvmStatic
        fun copyWith(
            response: ThreadDetailResponse,
            status: ThreadStatus,
            closedAt: String?
        ): ThreadDetailResponse =
            ThreadDetailResponse(
                id = response.id,
                title = response.title,
                description = response.description,
                status = status,
                hasNewMessage = response.hasNewMessage,
                createdAt = response.createdAt,
                closedAt = closedAt,
                shop = response.shop
            )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThreadDetailResponse) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (status != other.status) return false
        if (hasNewMessage != other.hasNewMessage) return false
        if (createdAt != other.createdAt) return false
        if (closedAt != other.closedAt) return false
        if (shop != other.shop) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + hasNewMessage.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + (closedAt?.hashCode() ?: 0)
        // shop is nullable here, unlike in ThreadResponse, so a missing shop hashes as 0.
        result = 31 * result + (shop?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ThreadDetailResponse(id=$id, title=$title, description=$description, status=$status, hasNewMessage=$hasNewMessage, createdAt=$createdAt, closedAt=$closedAt, shop=$shop)"
}
