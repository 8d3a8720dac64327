/*
 * Renders the body of a pre-order card in Compose: a status block, then the order number and
 * formatted date, then a row with the shop image, name and optional address. The pre-order, clock
 * format and context are fixed at construction, and invoke reads only those fields. The context
 * feeds both the image request and the image loader.
 */
package ua.com.wl.presentation.screens.pre_order

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.presentation.compose.text_style.descriptionTextStyle
import ua.com.wl.presentation.compose.text_style.heading3Style
import ua.com.wl.presentation.compose.text_style.mainTextStyle
import ua.com.wl.presentation.compose.utils.coilImageLoader
import ua.com.wl.utils.DateTimeFormatter

/** Card content with the pre-order status, number, date and the shop it was placed in. */
internal class PreOrderShopInfoBlockLambda(
    private val preOrder: PreOrderResponse,
    private val is12HourFormat: Boolean,
    private val context: Context
) {

    /**
     * The ColumnScope matches the shape of a column content lambda but is not used, so the
     * caller's Column stacks the status block, this Column and the Row in the order they are
     * emitted.
     */
    @Composable
    operator fun invoke(it: ColumnScope) {
        PreOrderStatusBlock(response = preOrder)

        // Local alias of the same pre-order object, and every field below is read through it.
        val myOrderPurchases = preOrder

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null number becomes an empty string, so the label shows its fixed text without the
            // word "null".
            Text(
                text = stringResource(id = R.string.PRE_ORDER_NUMBER, myOrderPurchases.number.orEmpty()),
                textAlign = TextAlign.Start,
                style = heading3Style(FontWeight.Medium),
            )

            // The raw date string goes through the shared formatter with the time included, in
            // 12-hour style when the captured flag is set.
            Text(
                text = DateTimeFormatter.formatDate(
                    dateString = myOrderPurchases.date,
                    dateOnly = false,
                    use12HourClock = is12HourFormat
                ),
                modifier = Modifier.padding(top = 8.dp),
                textAlign = TextAlign.Start,
                style = mainTextStyle(),
            )
        }
        // The top padding is zero because the Column above already pads 16dp on every side, which
        // leaves a 16dp gap between the date and the shop row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no shop the request data is null. The placeholder shows while loading and the
            // same drawable is set for errors, so a failed load still shows the no-image picture
            // in the 50dp rounded slot.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(myOrderPurchases.shop?.imageUrl)
                    .build(),
                imageLoader = coilImageLoader(context),
                contentDescription = null,
                placeholder = painterResource(id = R.drawable.pic_no_image),
                error = painterResource(id = R.drawable.pic_no_image),
                modifier = Modifier
                    .size(50.dp)
                    .clip(shape = RoundedCornerShape(size = 4.dp))
            )
            Column(
                modifier = Modifier.padding(start = 8.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start,
            ) {
                // A missing shop or name gives an empty Text here, not a skipped one.
                Text(
                    text = myOrderPurchases.shop?.name.orEmpty(),
                    textAlign = TextAlign.Start,
                    style = heading3Style(FontWeight.Medium),
                )
                // The address is left out entirely when the shop is null, the address is null or
                // it holds only whitespace, so no 4dp gap appears under the name.
                if (!myOrderPurchases.shop?.address.isNullOrBlank()) {
                    Text(
                        text = myOrderPurchases.shop?.address.orEmpty(),
                        modifier = Modifier
                            .padding(top = 4.dp),
                        textAlign = TextAlign.Start,
                        style = descriptionTextStyle(textSize = R.dimen.text_size_15),
                    )
                }
            }
        }
    }
}
