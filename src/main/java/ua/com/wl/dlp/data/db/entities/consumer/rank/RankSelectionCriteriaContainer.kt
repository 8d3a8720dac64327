package ua.com.wl.dlp.data.db.entities.consumer.rank

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * One criterion of a rank: on the ranks screen its title, the progress made and what it asks
 * ([criteria]); on home's ring what is [achieved] of [needAchieve] and its [progress] in percent.
 */
@Parcelize
data class RankSelectionCriteriaContainer(
    @StringRes val title: Int = 0,
    val rule: String? = null,
    val achieved: Int? = null,
    val needAchieve: Int? = null,
    val progress: Float? = null,
    val criteria: Int = 0,
) : Parcelable {
    constructor(@StringRes title: Int, progress: Int, criteria: Int) :
        this(title = title, progress = progress.toFloat(), criteria = criteria)
}

/** How far [criteria] (the value reached) goes toward [complete], in percent, at most 100. */
fun criteriaProgress(criteria: Int, complete: Int): Int =
    if (complete <= 0) 100 else (criteria * 100 / complete).coerceIn(0, 100)

/** What counts of [current] toward [required]: at most [required]; null when nothing is required. */
fun calculateAchieved(current: Int?, required: Int?): Int? =
    required?.let { minOf(current ?: 0, it) }

/** [current] toward [required] in percent (0..100); null when nothing is required. */
fun calculateProgress(current: Int?, required: Int?): Float? =
    required?.takeIf { it != 0 }?.let { calculateAchieved(current, it)!!.coerceAtLeast(0) * 100f / it }
