package ua.com.wl.dlp.data.db.entities.consumer.rank

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/** One criterion of a rank as its card shows it: its title, the progress made and what it asks. */
@Parcelize
data class RankSelectionCriteriaContainer(
    @StringRes val title: Int,
    val progress: Int,
    val criteria: Int,
) : Parcelable

/** How far [criteria] (the value reached) goes toward [complete], in percent, at most 100. */
fun criteriaProgress(criteria: Int, complete: Int): Int =
    if (complete <= 0) 100 else (criteria * 100 / complete).coerceIn(0, 100)
