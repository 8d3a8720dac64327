package ua.com.wl.dlp.data.db.entities.offer.paging

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Where an offer appeared in the paged promos response; one row an offer.
 */
@Entity(tableName = "indices_in_promos")
data class IndexInPromos(
    @PrimaryKey
    val offerId: Long,
    val indexInResponse: Int
)
