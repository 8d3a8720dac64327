package ua.com.wl.dlp.data.db.entities.offer.paging

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Where an offer appeared in the paged favourites response; one row an offer.
 */
@Entity(tableName = "indices_in_favourites")
data class IndexInFavourites(
    @PrimaryKey
    val offerId: Long,
    val indexInResponse: Int
)
