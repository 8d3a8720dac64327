/*
 * Stores every argument for a RubricsInfoBlock call so the composable can be run again later with
 * the same inputs through the (Composer, Int) function type. All values are fixed when the object
 * is constructed, and invoke passes them on together with the composer it is given.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ua.com.wl.dlp.data.api.responses.offer.OffersRubricResponse
import ua.com.wl.dlp.data.db.entities.shop.Shop

internal class RubricsInfoBlockUpdate(
    private val modifier: Modifier,
    private val rubrics: List<OffersRubricResponse>?,
    private val rubricsPosition: Int,
    private val isImagesVisible: Boolean,
    private val shop: Shop?,
    private val onClickShop: () -> Unit,
    private val onClickDeliveryInfo: () -> Unit,
    private val onClickTakeawayInfo: () -> Unit,
    private val changed: Int,
) : @Composable (Composer, Int) -> Unit {
    /**
     * The Int passed in by the caller is ignored. The flags instead come from the changed value
     * captured at construction, with 1 ORed in and then passed through updateChangedFlags before
     * they reach RubricsInfoBlock.
     */
    override fun invoke(composer: Composer, ignored: Int) {
        RubricsInfoBlock(
            modifier = modifier,
            rubrics = rubrics,
            rubricsPosition = rubricsPosition,
            isImagesVisible = isImagesVisible,
            shop = shop,
            onClickShop = onClickShop,
            onClickDeliveryInfo = onClickDeliveryInfo,
            onClickTakeawayInfo = onClickTakeawayInfo,
            composer = composer,
            updateChangedFlags(changed or 1),
        )
    }
}
