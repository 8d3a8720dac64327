/*
 * Room entity holding a pre-order's readiness time and its confirmed, editable and sent flags,
 * with a partial copy that changes only those last two flags.
 */
package ua.com.wl.dlp.data.db.entities.pre_orders

import androidx.room.Entity

@Entity
open class LastPreOrder(
    val id: Long,
    val orderId: Long,
    val readinessDatetime: String,
    val isConfirmed: Boolean,
    val isEditable: Boolean,
    val isSent: Boolean
) {

    /**
     * Written by hand because the class is open, not data. It keeps every other field, requires
     * isEditable, and keeps the current isSent unless one is passed.
     */
    fun copy(
        isEditable: Boolean,
        isSent: Boolean = this.isSent
    ) = LastPreOrder(
        id = id,
        orderId = orderId,
        readinessDatetime = readinessDatetime,
        isConfirmed = isConfirmed,
        isEditable = isEditable,
        isSent = isSent
    )

    companion object
}
