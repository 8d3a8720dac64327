/*
 * Draws the shop part of an order card as a composable with a ColumnScope receiver. It emits two
 * rows, one under the other. The first row has the order date and, when present, the reward
 * bonuses. The second row has the shop image, its name and, when not blank, its address. All data
 * comes from the constructor fields, so a new instance is needed for changed data. A null order or
 * shop leaves the image without data and the name empty.
 */
package ua.com.wl.presentation.screens.order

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
import android.content.Context
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.presentation.compose.text_style.addressStyle
import ua.com.wl.presentation.compose.text_style.bodyStyle
import ua.com.wl.presentation.compose.text_style.boldStyle
import ua.com.wl.presentation.compose.text_style.captionStyle
import ua.com.wl.presentation.compose.utils.coilImageLoader
import ua.com.wl.utils.DateTimeFormatter

internal class OrderShopInfoBlock2(
    private val order: Order?,
    private val is12HourFormat: Boolean,
    private val context: Context,
    private val address: String,
) : @Composable ColumnScope.() -> Unit {

    /**
     * The column scope arrives as the parameter, and both rows are emitted into that enclosing
     * column.
     */
    @Composable
    override fun invoke(
        thisCard: ColumnScope
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the date all width the bonus text does not take, which pushes the
            // bonuses to the row's end.
            Text(
                modifier = Modifier
                    .weight(1f),
                text = DateTimeFormatter.formatDate(order?.date, false, is12HourFormat),
                textAlign = TextAlign.Start,
                style = captionStyle()
            )

            // The null check on order?.rewardBonuses also proves order non-null, so the smart cast
            // lets order.rewardBonuses be read directly. For example, 15 bonuses gives "+"
            // followed by the resource string formatted with 15.
            if (order?.rewardBonuses != null)
                Text(
                    text = "+" +
                            stringResource(
                                id = R.string.ESTABLISHMENT_REWARD_BONUSES_AMOUNT,
                                order.rewardBonuses
                            ),
                    textAlign = TextAlign.End,
                    style = bodyStyle()
                )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The painter is looked up once and shown while the image loads. The error painter
            // uses the same drawable, so a pending load and a failed load look alike.
            val placeholderPainter = painterResource(id = R.drawable.pic_no_image)
            // The image is a 50dp square with 4dp rounded corners, loaded through the loader
            // returned by coilImageLoader for this context.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(order?.shop?.imageUrl)
                    .build(),
                contentDescription = null,
                imageLoader = coilImageLoader(context),
                modifier = Modifier
                    .size(50.dp)
                    .clip(RoundedCornerShape(4.dp)),
                placeholder = placeholderPainter,
                error = painterResource(id = R.drawable.pic_no_image),
            )
            // The start padding of 8dp keeps the shop text apart from the image. The row aligns
            // both at the top.
            Column(
                modifier = Modifier
                    .padding(start = 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // An empty string is shown when the order or its shop is null, so the name line
                // stays in the layout with no characters.
                Text(
                    text = order?.shop?.name ?: "",
                    textAlign = TextAlign.Start,
                    style = boldStyle(
                        fontWeight = FontWeight.Bold
                    )
                )
                // An empty or whitespace-only address drops the whole address line, including its
                // 4dp top gap.
                if (address.isNotBlank()) {
                    Text(
                        modifier = Modifier
                            .padding(top = 4.dp),
                        text = address,
                        textAlign = TextAlign.Start,
                        style = addressStyle(textSize = R.dimen.text_size_15)
                    )
                }
            }
        }
    }
}
