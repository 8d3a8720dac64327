/*
 * Room entity of notifications keyed by id and profileId together, so the same id may appear under
 * different profiles. Deleting a profile row deletes its notifications through the cascade, and
 * profileId is indexed.
 */
package ua.com.wl.dlp.data.db.entities.notification

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile

/**
 * A notification kept for a profile; removed with it.
 */
@Entity(
    tableName = "notifications",
    primaryKeys = ["id", "profileId"],
    foreignKeys = [ForeignKey(Profile::class, ["id"], ["profileId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("profileId")]
)
data class Notification(
    val id: Long,
    val text: String,
    val date: Long,
    val viewed: Boolean,
    val type: String,
    val shop: String?,
    val money: Long?,
    val profileId: Long
)
