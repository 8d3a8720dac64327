/*
 * Renders one pager page as a rounded card holding the image of the rubric at that index, loaded
 * with Coil through coilImageLoader. The rubric list and context are fixed at construction, and
 * each invoke reads only the page index; the PagerScope argument is not used.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.api.responses.offer.OffersRubricResponse
import ua.com.wl.presentation.compose.utils.coilImageLoader

internal class RubricImagePage(
    private val rubrics: List<OffersRubricResponse>?,
    private val context: Context
) {

    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // getOrNull turns a null list or an out-of-range page into a null URL instead of an
        // exception. For example, page 5 of a 3-item list gives a null URL.
        val imageUrl = rubrics?.getOrNull(page)?.imageUrl
        AsyncImage(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(8.dp))
                .background(
                    color = colorResource(id = R.color.color_background_card_primary),
                    shape = RoundedCornerShape(8.dp)
                ),
            model = ImageRequest.Builder(context)
                .data(imageUrl)
                .build(),
            imageLoader = coilImageLoader(context),
            contentDescription = null,
            contentScale = if (imageUrl?.isNotBlank() == true) {
                // A non-blank URL is cropped to fill the card. A null or blank one falls back to
                // Fit, so the no-image drawable, also used as placeholder and error, shows whole.
                ContentScale.Crop
            } else {
                ContentScale.Fit
            },
            placeholder = painterResource(id = R.drawable.ic_no_image_rubrics),
            error = painterResource(id = R.drawable.ic_no_image_rubrics)
        )
    }
}
