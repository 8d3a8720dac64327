/*
 * Room entity recording where an offer sits within a rubric's paged response.
 */
package ua.com.wl.dlp.data.db.entities.offer.paging

import androidx.room.Entity

@Entity
data class IndexInRubric(
    val id: Long,
    val offerId: Long,
    val rubricId: Long,
    val indexInResponse: Int
) {

    companion object
}
