/*
 * Reports whether any rubric in the current list has a non-blank image URL; an empty list, or one
 * where every URL is null or blank, gives false.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.runtime.State
import ua.com.wl.dlp.data.api.responses.offer.OffersRubricResponse

internal class RubricsScreenIsImagesVisible(
  private val rubrics: State<List<OffersRubricResponse>>
) : () -> Boolean {
  override operator fun invoke(): Boolean {
    val it: List<OffersRubricResponse> = rubrics.value
    return it.any { rubric -> !rubric.imageUrl.isNullOrBlank() }
  }
}
