/*
 * Reports how many rubrics there are, and treats a null list as a count of 0.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import ua.com.wl.dlp.data.api.responses.offer.OffersRubricResponse

internal class RubricsInfoBlockPagerCount(
    private val rubrics: List<OffersRubricResponse>?,
) : () -> Int {
    override fun invoke(): Int {
        return rubrics?.size ?: 0
    }
}
