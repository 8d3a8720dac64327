/*
 * Returns how many rubrics the list holds right now, reading the state on each call so later list
 * updates are seen; an empty list gives zero.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.runtime.State
import ua.com.wl.dlp.data.api.responses.offer.OffersRubricResponse

internal class RubricsScreenRubricsCount(
  private val rubrics: State<List<OffersRubricResponse>>
) : () -> Int {
  override operator fun invoke(): Int = rubrics.value.size
}
