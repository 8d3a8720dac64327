/*
 * Renders a clickable coupon card and its status line for a coupon list. couponItem draws the
 * card's outline, shadow and background, then stacks the coupon image, its name, a status box and
 * an expiry date line. The status box shows CouponType while coupon.isUsable() is true, and
 * CouponAvailable otherwise. CouponType shows either a remaining sum for disposable valuable
 * coupons or a progress bar with a used/available fraction. A tap anywhere on the card hands the
 * same coupon back through navigateToDetail.
 */
package ua.com.wl.presentation.compose.common_view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.api.responses.coupon.CouponResponse
import ua.com.wl.dlp.data.api.responses.embedded.coupon.CouponTypeEnum
import ua.com.wl.presentation.compose.custom_view.ConcaveBottomCorner
import ua.com.wl.presentation.compose.custom_view.CouponShape
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.captionTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.presentation.compose.utils.coilImageLoader
import ua.com.wl.utils.CurrencyFormatter

@Composable
fun CouponAvailable(response: CouponResponse) {
    // Branches are checked in order, so a used coupon shows the used message even when it has also
    // expired. When neither branch matches, the text is empty but the icon and tinted background
    // still render.
    val text = when {
        response.isUsed -> {
            stringResource(R.string.COUPON_HAS_USED)
        }

        // An inactive coupon and an expired one both get the same expired message.
        !response.isActive() || response.isExpired() -> {
            stringResource(R.string.COUPON_HAS_EXPIRED)
        }

        else -> ""
    }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .background(
                color = colorResource(id = R.color.color_thirty).copy(alpha = 0.8f),
                shape = RoundedCornerShape(4.dp)
            )
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_ticket_expired),
            contentDescription = null,
            tint = colorResource(id = R.color.color_text_grey),
            modifier = Modifier
                .padding(
                    start = 8.dp,
                    top = 5.dp,
                    bottom = 5.dp,
                )
                .size(size = 16.dp)
        )
        Text(
            text = text,
            textAlign = TextAlign.Start,
            style = captionTextStyle(),
            modifier = Modifier
                .padding(
                    start = 4.dp,
                    end = 8.dp,
                    top = 5.dp,
                    bottom = 5.dp,
                )
        )
    }
}

/**
 * The caller's modifier is applied first, so any size or padding it sets is in place before the
 * shadow, background and click handling are chained on.
 */
@Composable
fun couponItem(
    modifier: Modifier,
    useProhibitedLocale: Boolean,
    coupon: CouponResponse,
    curFormatter: CurrencyFormatter,
    navigateToDetail: (couponResponse: CouponResponse) -> Unit,
) {
    // The image clip and the card outline below are both built with a notch offset of 10f.
    val corner = ConcaveBottomCorner(
        notchOffsetPercent = 10f
    )
    val shape = CouponShape(
        notchOffsetPercent = 10f
    )

    Column(
        verticalArrangement = Arrangement.Top,
        modifier = modifier
            .shadow(elevation = 2.dp, shape = shape)
            .background(
                color = colorResource(id = R.color.color_background_card_primary),
                shape = shape
            )
            // Click handling without a ripple indication
            .composed {
                // Remembered inside composed, so each card keeps its own interaction source across
                // recompositions instead of allocating a new one every frame.
                val interactionSource = remember { MutableInteractionSource() }
                // Chains the clickable onto the modifier produced by composed; each tap passes
                // this card's coupon to navigateToDetail.
                then(
                    clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = true,
                    ) { navigateToDetail(coupon) }
                )
            }) {
        // The same context builds the image request and resolves the image loader.
        val context = LocalContext.current
        // The no-image drawable is shown both while loading and when loading fails. With an aspect
        // ratio of 1.5, a 300dp-wide card gets a 200dp-tall image, clipped by the concave corner
        // shape.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(coupon.imageUrl)
                .build(),
            imageLoader = coilImageLoader(context),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            placeholder = painterResource(R.drawable.pic_no_image_coupon),
            error = painterResource(R.drawable.pic_no_image_coupon),
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.5f)
                .clip(corner)
        )
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            CenteredMultilineText(
                Modifier
                    .padding(16.dp, 8.dp, 16.dp, 8.dp),
                titleTextStyle(fontWeight = FontWeight.Bold),
                2,
                2,
                coupon.name
            )
            // Reserves at least 24dp of height for whichever status content is chosen below,
            // including the short CouponAvailable label.
            Box(
                contentAlignment = Alignment.CenterStart,
                modifier = Modifier
                    .padding(16.dp, 0.dp, 16.dp, 8.dp)
                    .defaultMinSize(minHeight = 24.dp)
            ) {
                // A usable coupon shows its usage; a coupon that is not usable shows the used or
                // expired label instead.
                if (coupon.isUsable()) {
                    CouponType(coupon, curFormatter)
                } else {
                    CouponAvailable(coupon)
                }
            }
            // A missing datesRange passes null as the end date to couponDateText.
            Text(
                text = couponDateText(coupon.datesRange?.dateTo, useProhibitedLocale),
                textAlign = TextAlign.Start,
                style = captionTextStyle(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp, 0.dp, 16.dp, 16.dp)
            )
        }
    }
}

@Composable
fun CouponType(
    response: CouponResponse,
    formatter: CurrencyFormatter,
) {
    when {
        // A disposable valuable coupon shows only the title and its available money, formatted
        // with two decimals, with no progress bar.
        response.type == CouponTypeEnum.VALUABLE && response.isDisposable -> {
            Text(
                text = stringResource(R.string.VALUEBLE_COUPON_SUM_TITLE) + " " +
                        "${response.moneyAvailable?.let {
                    formatter.formatAmount(
                        it.toDouble(),
                        2,
                        true,
                        false,
                        false,
                    )
                }}",
                textAlign = TextAlign.Start,
                style = bodyTextStyle(),
                modifier = Modifier
                    .fillMaxWidth()
            )
        }

        else -> {
            // Builds the text beside the bar: a quantitative coupon with 3 of 10 uses gives "3 /
            // 10"; a valuable coupon gives spent and available money, each formatted with two
            // decimals; any other type gives an empty string, so only the bar shows.
            val couponFraction = when (response.type) {
                CouponTypeEnum.QUANTITATIVE -> {
                    "${response.usedCount} / ${response.countAvailable}"
                }

                // The spent amount and the available amount differ only in the last formatAmount
                // argument, true for the spent side and false for the available side.
                CouponTypeEnum.VALUABLE -> {
                    "${formatter.formatAmount(response.moneySpent.toDouble(), 2, true, false, true)} / ${
                        response.moneyAvailable?.let {
                            formatter.formatAmount(
                                it.toDouble(),
                                2,
                                true,
                                false,
                                false
                            )
                        }
                    }"
                }

                else -> ""
            }
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                val branded = colorResource(R.color.color_branded)
                // getUsagePercent is scaled to the 0..1 range the indicator expects, so 45 becomes
                // 0.45. The bar is drawn at 70% alpha for expired or used coupons and at full
                // opacity otherwise. A zero gap size and an empty stop indicator draw one
                // continuous bar with no end marker, and weight 1f lets it take whatever width the
                // fraction text leaves.
                LinearProgressIndicator(
                    progress = { response.getUsagePercent().div(100) },
                    modifier = Modifier
                        .weight(1f)
                        .height(16.dp)
                        .padding(end = 8.dp)
                        .clip(RoundedCornerShape(5.dp)),
                    color = branded.copy(if (response.isExpiredOrUsed()) 0.7f else 1f),
                    trackColor = colorResource(R.color.color_thirty),
                    gapSize = 0.dp,
                    drawStopIndicator = {}
                )
                // The fraction text keeps its natural width to the right of the bar.
                Text(
                    text = couponFraction,
                    style = bodyTextStyle()
                )
            }
        }
    }
}
