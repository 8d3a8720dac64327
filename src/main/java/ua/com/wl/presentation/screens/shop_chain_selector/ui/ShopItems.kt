/*
 * Renders a paged list of chain shops as lazy-list content. Each row shows a shop's logo, name,
 * distance, description and service badges, plus a column of action icons on the right. shopItems
 * adds a header, then one ShopItem per paging slot, then a footer, and a next-page loading item
 * while the section is visible. ShopItem lays out the card and hands the name area to
 * ShopNameBlock and the icon column to InfoButtonsBlock. No tap calls back directly: each one
 * writes a ShopChainUiEvent with the shop's id into the shared MutableStateFlow. A null shop,
 * which LazyPagingItems returns for a slot not yet loaded, renders with empty text and its taps
 * emit nothing.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import android.content.Context
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.uployal.brokenbro.R
import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.common_view.DeliveryItem
import ua.com.wl.presentation.compose.state_screen.addLoadingNextPageItem
import ua.com.wl.presentation.compose.utils.border
import ua.com.wl.presentation.compose.utils.coilImageLoader
import ua.com.wl.presentation.compose.utils.onClick
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.views.binding.AttrsShop
import ua.com.wl.presentation.compose.text_style.baseTextStyle
import ua.com.wl.presentation.compose.text_style.captionTextStyle
import ua.com.wl.presentation.screens.shop_chain_selector.ui_event.ShopChainUiEvent

/**
 * Vertical column of icon buttons. The warning icon is always shown; the other-establishments icon
 * and the divider above it appear only when hasOtherEstablishments is true. Both icons use
 * weight(1f), so they share whatever height the caller gives; ShopItem passes fillMaxHeight.
 */
@Composable
fun InfoButtonsBlock(
    modifier: Modifier = Modifier,
    hasOtherEstablishments: Boolean,
    onWarningClick: () -> Unit,
    onOtherClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Keying remember on the callback keeps the same lambda instance across recompositions
        // until onWarningClick itself changes, so the onClick modifier receives an unchanged
        // argument.
        val onClickAction = remember(onWarningClick) {
            { onWarningClick() }
        }
        Icon(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .size(24.dp)
                .weight(1f)
                .onClick(onClick = onClickAction),
            painter = painterResource(id = R.drawable.ic_warning),
            contentDescription = null,
            tint = colorResource(id = R.color.color_branded)
        )
        // ShopItem passes true when the shop has a chainId. When false, the column holds only the
        // warning icon, centred by the Arrangement.Center above.
        if (hasOtherEstablishments) {
            HorizontalDivider(
                color = colorResource(id = R.color.color_thirty),
                thickness = 1.dp,
                modifier = Modifier.width(56.dp)
            )
            // Same remembered-lambda pattern, keyed on onOtherClick. Declaring onClickAction again
            // is legal here because it sits in a nested block and shadows the outer one.
            val onClickAction = remember(onOtherClick) {
                { onOtherClick() }
            }
            Icon(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .size(24.dp)
                    .weight(1f)
                    .onClick(onClick = onClickAction),
                painter = painterResource(id = R.drawable.ic_other_establishments),
                contentDescription = null,
                tint = colorResource(id = R.color.color_branded)
            )
        }
    }
}

/**
 * Card for one shop, with three tap targets. Tapping anywhere on the card emits SelectShop, the
 * warning icon emits ShopInfo, and the chain icon emits ShopMap with a null second argument, each
 * carrying the shop's id. Events are assigned to uiEvent.value, and a StateFlow does not re-emit a
 * value equal to its current one.
 */
@Composable
fun ShopItem(
    modifier: Modifier,
    uiEvent: MutableStateFlow<UiEvent>,
    shop: Shop?,
    placeholder: Painter,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // A null shop counts as not current, so it gets the neutral colour.
    val isBranded = shop?.isCurrent ?: false

    // This colour is the target of animateColorAsState below. Changing which shop is current
    // therefore fades the card border between the branded and neutral colours instead of switching
    // instantly.
    val backgroundColor = if (isBranded) {
        colorResource(id = R.color.color_branded)
    } else {
        colorResource(id = R.color.color_thirty)
    }
    val backgroundColorAnim by animateColorAsState(
        targetValue = backgroundColor,
        label = ""
    )

    // Each flag falls back to false when the shop or its permissions are null. In that case the
    // badge strip further down is hidden entirely.
    val isDeliveryAllowed = shop?.permissions?.isDeliveryAllowed ?: false
    val isTakeawayAllowed = shop?.permissions?.isTakeawayAllowed ?: false
    val isInPlaceAllowed = shop?.permissions?.isInPlaceAllowed ?: false

    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable {
                // For a null slot the let block is skipped, so the tap writes no event.
                shop?.let { uiEvent.value = ShopChainUiEvent.SelectShop(it.id) }
            }
            .border(
                strokeWidth = 2.dp,
                color = colorResource(id = R.color.color_thirty)
            )
            .background(
                color = colorResource(id = R.color.color_background_card_primary),
                shape = RectangleShape
            )
    ) {
        // The animated state colour is passed as borderColor, so the highlight appears on the
        // card's border while the inner background stays fixed.
        ShopChainCard(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 4.dp),
            borderColor = backgroundColorAnim,
            innerBackground = R.color.color_background_card_thirty
        ) {
            // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height. This
            // lets the divider and InfoButtonsBlock use fillMaxHeight to match the name block's
            // height rather than growing without bound.
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                ShopNameBlock(
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 8.dp,
                            bottom = 16.dp
                        )
                        .weight(1f),
                    context = context,
                    shop = shop,
                    placeholder = placeholder
                )

                VerticalDivider(
                    color = colorResource(id = R.color.color_thirty),
                    modifier = Modifier
                        .width(1.dp)
                        .align(Alignment.CenterVertically)
                        .fillMaxHeight()
                )

                // The 56dp width matches the width of the horizontal divider inside
                // InfoButtonsBlock.
                InfoButtonsBlock(
                    modifier = Modifier
                        .width(56.dp)
                        .fillMaxHeight(),
                    hasOtherEstablishments = shop?.chainId != null,
                    onWarningClick = { shop?.let { uiEvent.value = ShopChainUiEvent.ShopInfo(it.id) } },
                    onOtherClick = { shop?.let { uiEvent.value = ShopChainUiEvent.ShopMap(it.id, null) } },
                )
            }

            // The strip is drawn only if at least one service is allowed. For example, delivery
            // false, takeaway true and in-place false shows just the takeaway badge.
            if (isDeliveryAllowed || isTakeawayAllowed || isInPlaceAllowed) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            color = colorResource(id = R.color.color_thirty),
                            shape = RectangleShape
                        )
                ) {
                    Row(
                        modifier = Modifier.padding(8.dp)
                    ) {
                        if (isDeliveryAllowed) {
                            DeliveryItem(textId = R.string.DELIVERY_SUM)
                        }
                        if (isTakeawayAllowed) {
                            DeliveryItem(textId = R.string.TAKEAWAY)
                        }
                        if (isInPlaceAllowed) {
                            DeliveryItem(textId = R.string.IN_PLACE)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Left part of a shop card: the logo beside the name and optional distance, then the optional
 * description underneath. The distance string is formatted on every composition, even when the
 * distance row is not shown.
 */
@Composable
fun ShopNameBlock(
    modifier: Modifier,
    context: Context,
    shop: Shop?,
    placeholder: Painter,
) {
    // A missing distance becomes 0.0f only so formatDistance has an argument. The distance row
    // below is gated on shop?.distance itself, so a missing distance is never displayed as zero.
    val distance = shop?.distance?.toFloat() ?: 0.0f
    val distanceString = AttrsShop.formatDistance(context, distance)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same painter serves as both placeholder and error image. A null thumbLogoUrl or
            // a failed download therefore both leave the placeholder on screen.
            AsyncImage(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(50.dp),
                model = ImageRequest.Builder(context).data(shop?.thumbLogoUrl).build(),
                contentDescription = null,
                imageLoader = coilImageLoader(context),
                placeholder = placeholder,
                error = placeholder
            )

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null shop shows an empty name rather than skipping the Text, so the row keeps
                // its layout slot.
                Text(
                    modifier = Modifier
                        .fillMaxSize(),
                    text = shop?.name ?: "",
                    style = baseTextStyle(fontWeight = FontWeight.Bold),
                    textAlign = TextAlign.Start,
                )

                if (shop?.distance != null) {
                    Row(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .fillMaxSize(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            modifier = Modifier.size(12.dp),
                            painter = painterResource(id = R.drawable.ic_shop_route),
                            contentDescription = null,
                            tint = colorResource(id = R.color.color_text_grey)
                        )
                        Text(
                            modifier = Modifier
                                .padding(start = 4.dp),
                            text = distanceString,
                            textAlign = TextAlign.Start,
                            style = captionTextStyle(),
                        )
                    }
                }
            }
        }
        // The shop?.about != null check smart-casts shop to non-null, which lets the body read
        // shop.about directly. isNullOrBlank additionally skips text made only of whitespace.
        if (shop?.about != null && !shop.about.isNullOrBlank()) {
            Text(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxSize(),
                text = shop.about ?: "",
                style = baseTextStyle(),
                textAlign = TextAlign.Start,
            )
        }
    }
}

/**
 * Extension that adds the shop section to a lazy list's content. Setting visible to false does not
 * remove rows: the header and footer receive the flag, each item fades out through alpha, and only
 * the loading item is left out.
 */
fun LazyListScope.shopItems(
    visible: Boolean,
    shopPagingData: LazyPagingItems<Shop>,
    uiEvent: MutableStateFlow<UiEvent>,
    placeholder: Painter,
) {
    shopChainHeader(
        headerIcon = R.drawable.ic_shop,
        headerTitle = R.string.CHAIN_ESTABLISHMENTS,
        isVisible = visible
    )

    // The item count comes from the current paging snapshot. itemKey uses each loaded shop's id,
    // so a row keeps its identity when pages are inserted before it.
    items(
        count = shopPagingData.itemCount,
        key = shopPagingData.itemKey { it.id }
    ) { index ->
        val item = shopPagingData[index]

        // Despite its name, this value drives alpha. It animates between 1 when visible and 0 when
        // hidden over 400 ms; for example, setting visible to false fades every composed row out
        // over 400 ms. A row composed for the first time starts at the current target without
        // animating.
        val elevation = animateFloatAsState(
            targetValue = if (visible) 1.0f else 0.0f,
            animationSpec = tween(
                durationMillis = 400,
                easing = FastOutSlowInEasing
            ),
            label = ""
        )

        ShopItem(
            modifier = Modifier.alpha(alpha = elevation.value),
            uiEvent = uiEvent,
            shop = item,
            placeholder = placeholder
        )
    }
    shopChainFooter(
        isVisible = visible
    )
    // The next-page loading item is added only while the section is visible, and it receives the
    // paging load state.
    if (visible) {
        addLoadingNextPageItem(shopPagingData.loadState)
    }
}
