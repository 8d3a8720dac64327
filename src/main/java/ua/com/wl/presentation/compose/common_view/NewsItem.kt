/*
 * Renders one news article as a card from a BaseArticleResponse, keeping no state of its own. The
 * image is loaded through Coil with the shared loader, and the title is always shown. In read-more
 * mode a description and a relative date follow the title, and with the mode off the card ends
 * after the title. A tap is handed to openArticle with the same item.
 */
package ua.com.wl.presentation.compose.common_view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.api.responses.news.BaseArticleResponse
import ua.com.wl.presentation.compose.text_style.cardTitleTextStyle
import ua.com.wl.presentation.compose.text_style.dateTextStyle
import ua.com.wl.presentation.compose.text_style.descriptionTextStyle
import ua.com.wl.presentation.compose.utils.coilImageLoader
import ua.com.wl.utils.formatRelativeDate

/**
 * One article of the news feed as a card: picture, title and, in [readMoreMode] (the full feed
 * list), the short description and the publication date. A tap opens the article.
 */
@Composable
fun NewsItem(
    modifier: Modifier,
    item: BaseArticleResponse,
    readMoreMode: Boolean = false,
    openArticle: (BaseArticleResponse) -> Unit,
) {
    // The context is needed both to build the image request and to get the shared Coil image
    // loader.
    val context = LocalContext.current
    // Copied into a local so the null-or-blank check below can smart-cast it to a non-null String
    // for Text.
    val shortDescription = item.shortDescription
    // A null date is turned into an empty date text further down.
    val date = item.date

    // The click is added to the caller's modifier, so the whole card, image included, opens the
    // article.
    Card(
        modifier = modifier.clickable { openArticle(item) },
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.color_background_card_primary)),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // The image fills the card width at 16:9, is cropped to fit, and has only its top corners
        // rounded to match the card's 10 dp corners.
        Column {
            // The same drawable is shown while loading and when loading fails.
            AsyncImage(
                model = ImageRequest
                    .Builder(context)
                    .data(item.imageUrl)
                    .build(),
                contentDescription = null,
                imageLoader = coilImageLoader(context),
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)),
                placeholder = painterResource(id = R.drawable.pic_no_image),
                error = painterResource(id = R.drawable.pic_no_image),
                contentScale = ContentScale.Crop,
            )
            // A null title becomes an empty line and is not skipped. The title's bottom padding is
            // 12 dp when it closes the card and 0 dp in read-more mode, where the lines below add
            // their own spacing.
            Text(
                text = item.title ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = if (readMoreMode) 0.dp else 12.dp),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = cardTitleTextStyle(),
            )
            // Without read-more mode, neither the description nor the date is composed.
            if (readMoreMode) {
                // Null or blank descriptions are skipped.
                if (!shortDescription.isNullOrBlank()) {
                    // The description shows up to three lines, 4 dp below the title, and ends with
                    // an ellipsis.
                    Text(
                        text = shortDescription,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 12.dp, top = 4.dp, end = 12.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = descriptionTextStyle(),
                    )
                }
                // The date row is always composed in read-more mode. When date is null it is an
                // empty text that still takes its 8 dp top and 12 dp bottom padding, and it is
                // aligned to the end.
                Text(
                    text = date?.formatRelativeDate() ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 12.dp),
                    textAlign = TextAlign.End,
                    style = dateTextStyle(),
                )
            }
        }
    }
}
