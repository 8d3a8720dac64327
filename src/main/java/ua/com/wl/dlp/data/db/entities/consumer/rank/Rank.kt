package ua.com.wl.dlp.data.db.entities.consumer.rank

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import ua.com.wl.dlp.data.db.entities.embedded.consumer.rank.RankPermissions
import ua.com.wl.dlp.data.db.entities.embedded.consumer.rank.RankSelectionCriteria

/**
 * The consumer's current rank: one row, under the local key [id].
 */
@Entity(tableName = Rank.TABLE_NAME)
data class Rank(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "rank_id")
    val rankId: Long,
    @ColumnInfo(name = "level")
    val level: Int?,
    @ColumnInfo(name = "info")
    val info: String?,
    @ColumnInfo(name = "debt_in_percentages")
    val debtInPercentages: Int?,
    @ColumnInfo(name = "commission_in_percentages")
    val commissionInPercentages: Int?,
    @ColumnInfo(name = "bonus_in_diamonds")
    val bonusInDiamonds: Int?,
    @ColumnInfo(name = "accumulates_rank_bonus")
    val accumulatesRankBonus: Boolean?,
    @ColumnInfo(name = "accumulates_for_next_rank")
    val accumulatesForNextRank: Boolean?,
    @ColumnInfo(name = "has_next_rank")
    val hasNextRank: Boolean?,
    @ColumnInfo(name = "can_access_to_event")
    val canAccessToEvent: Boolean?,
    @Embedded(prefix = "permissions_")
    val permissions: RankPermissions?,
    @ColumnInfo(name = "selection_criteria")
    val selectionCriteria: RankSelectionCriteria?,
    // Neither the rank row nor the answer carries it yet: null until a source fills it.
    @Ignore
    val discount: String? = null,
) {
    /** The rank's name, kept with its criteria (the table has no column of its own for it). */
    val name: String? get() = selectionCriteria?.rankName

    /** Whether the rank is reached, kept with its criteria. */
    val isReached: Boolean? get() = selectionCriteria?.isReached

    /** Whether no rank comes after this one, kept with its criteria. */
    val isCompleted: Boolean? get() = selectionCriteria?.isCompleted

    companion object {
        const val TABLE_NAME = "rank"
    }
}
