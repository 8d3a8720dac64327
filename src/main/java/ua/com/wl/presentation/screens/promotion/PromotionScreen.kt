/*
 * Renders a promotion detail screen in Jetpack Compose, with the offers list hosted in a
 * RecyclerView through AndroidView. PromotionScreen observes three view model streams: the
 * promotion, the overall uiState and the pagingUiState. It hands them to StateDetailScreen, which
 * decides whether PromotionContent is drawn. PromotionContent builds a card from the image, title,
 * discount label, info rows, HTML description and minimum order sum, then appends the offers list
 * depending on the paging state. Both the pull-to-refresh gesture and the error retry action write
 * UiEvent.LOAD into viewModel.uiEvent, so reloading always goes through the view model.
 */
package ua.com.wl.presentation.screens.promotion

import android.net.Uri
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.asLiveData
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import io.uployal.brokenbro.R
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.presentation.compose.common_view.ImageBlock
import ua.com.wl.presentation.compose.common_view.toolbar
import ua.com.wl.presentation.compose.custom_view.HtmlPadding
import ua.com.wl.presentation.compose.custom_view.HtmlView
import ua.com.wl.presentation.compose.state_screen.state_detail_screen.StateDetailScreen
import ua.com.wl.presentation.compose.text_style.amountTextStyle
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.labelTextStyle
import ua.com.wl.presentation.compose.text_style.subtitleTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.presentation.compose.utils.semiBorderTop
import ua.com.wl.presentation.compose.utils.semiBorderBottom
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.offers.OffersAdapter
import ua.com.wl.presentation.views.binding.AttrsPromotion
import ua.com.wl.presentation.views.stub_utils.Screen
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.DateTimeFormatter
import ua.com.wl.utils.openInCustomTab
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse

/**
 * Draws one info row: a 24dp decorative icon (no content description) tinted with the primary text
 * color, followed by the text after a 16dp gap. PromotionContent uses it for the type, date range
 * and usage rows.
 */
@Composable
fun PromotionInfo(
    modifier: Modifier = Modifier,
    @DrawableRes drawable: Int,
    text: String
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = drawable),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = colorResource(id = R.color.color_text_primary)
        )
        Text(text = text, modifier = Modifier.padding(start = 16.dp), style = bodyTextStyle())
    }
}

/**
 * Draws the discount or cashback pill. The background and the text both come from
 * AttrsPromotion.promotionColor, with the background at 20% alpha, so the pill always matches the
 * text color. A null promotion is allowed and falls through to the cashback wording.
 */
@Composable
fun PromotionLabel(
    modifier: Modifier = Modifier,
    promotion: PromotionResponse?
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = AttrsPromotion.promotionColor(promotion).copy(alpha = 0.2f),
                shape = RoundedCornerShape(8.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The prefix is "discount" only when isDiscount is exactly true; false or a null
            // promotion both give the cashback string, each with ": " appended.
            Text(
                text = if (promotion?.isDiscount == true) {
                    stringResource(R.string.DISCOUNT) + ": "
                } else {
                    stringResource(R.string.CASH_BACK) + ": "
                }, modifier = Modifier.padding(0.dp, 0.dp, 2.dp, 0.dp),
                color = AttrsPromotion.promotionColor(promotion),
                textAlign = TextAlign.Center,
                style = labelTextStyle(FontWeight.Bold)
            )
            // When the promotion or its discount is null, an empty string is passed to
            // formatPercent instead.
            Text(
                text = AttrsPromotion.formatPercent(promotion?.discount ?: ""),
                color = AttrsPromotion.promotionColor(promotion),
                textAlign = TextAlign.Center,
                style = bodyTextStyle(FontWeight.Bold)
            )
        }
    }
}


/**
 * Shows the offers heading and embeds a classic RecyclerView that is driven by the supplied
 * OffersAdapter. The list data is whatever that adapter holds, not Compose state.
 */
@Composable
fun PromotionOffersView(modifier: Modifier = Modifier, offersAdapter: OffersAdapter) {
    val context = LocalContext.current
    // Remembered so recompositions keep the same layout manager that the RecyclerView below was
    // given at creation.
    val activityManager: LinearLayoutManager = remember { LinearLayoutManager(context) }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.PROMOTION_OFFERS),
            modifier = Modifier.padding(start = 16.dp),
            textAlign = TextAlign.Start,
            style = subtitleTextStyle()
        )
        // The factory runs once for this slot and there is no update block. The RecyclerView
        // therefore keeps the adapter from the first composition, and later offersAdapter
        // arguments are not re-applied.
        AndroidView(
            factory = { context ->
                FrameLayout(context).apply {
                    addView(
                        RecyclerView(context, null).apply {

                            // A zero change duration makes item updates redraw immediately rather
                            // than animate.
                            itemAnimator?.apply {
                                changeDuration = 0
                            }

                            // With a SimpleItemAnimator, only change animations are turned off, so
                            // notifyItemChanged does not cross-fade while add and remove
                            // animations remain. Any other animator type is dropped entirely.
                            if (itemAnimator is SimpleItemAnimator) {
                                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                                    false
                            } else {
                                itemAnimator = null
                            }
                            // The list sits inside PromotionContent's verticalScroll column, so
                            // the outer column owns scrolling instead of the RecyclerView.
                            isNestedScrollingEnabled = false
                            layoutManager = activityManager
                            this.adapter = offersAdapter
                        }
                    )
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 16.dp)
        )
    }
}

/**
 * Entry composable. It wires the view model streams, pull-to-refresh and the toolbar around
 * PromotionContent.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PromotionScreen(
    viewModel: PromotionFragmentVM,
    offersAdapter: OffersAdapter,
    navController: NavController?,
    isCartActive: Boolean
) {
    val promotion: PromotionResponse? by viewModel.promotion.observeAsState()
    val uiState: UiState<Unit>? by viewModel.uiState.observeAsState()
    // pagingUiState is a flow. It is converted to LiveData on the view model's own coroutine
    // context so it can be observed like the other two streams.
    val pagingUiState: PagingUiState? by viewModel.pagingUiState.asLiveData(
        viewModel.viewModelContext()
    ).observeAsState()
    // rememberSaveable keeps the flag across configuration changes, not just recompositions.
    var refreshing by rememberSaveable { mutableStateOf(false) }

    // Both writes to refreshing happen synchronously inside one call around posting LOAD. The next
    // composition therefore reads false, and the flag does not follow the load's progress.
    fun refresh() = refreshing.let {
        refreshing = true
        viewModel.uiEvent.value = UiEvent.LOAD
        refreshing = false
    }

    // The pull-refresh state calls refresh when a pull is released past its threshold and reads
    // refreshing to decide whether the indicator stays shown.
    val pullRefreshState = rememberPullRefreshState(refreshing, ::refresh)
    val currencyFormatter = viewModel.currencyFormatter
    // The toolbar's back action pops the nav back stack. With a null navController it does
    // nothing.
    Scaffold(
        topBar = {
            toolbar(R.string.PROMOTION_DETAIL_TITLE, {
                navController?.popBackStack()
            })
        },
        containerColor = colorResource(id = R.color.color_background_primary)
    ) {
        // padding(it) applies the Scaffold insets so the content starts below the toolbar.
        // pullRefresh on this Box captures pulls from anywhere in the content.
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(it)
            .pullRefresh(pullRefreshState)) {

            // StateDetailScreen picks what to show from uiState. The loading slot is empty, and
            // the error action re-sends LOAD exactly as a pull does.
            StateDetailScreen(
                state = uiState,
                screen = Screen.PROMOTION,
                loading = {},
                actionError = { viewModel.uiEvent.value = UiEvent.LOAD }) {
                PromotionContent(
                    promotion,
                    offersAdapter,
                    pagingUiState,
                    navController,
                    currencyFormatter,
                    isCartActive
                )
            }
            // Declared after the content inside the Box, so it is drawn on top of it at the top
            // centre.
            PullRefreshIndicator(refreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
        }
    }
}

/**
 * Lays out the scrolling detail body. Every field read from promotion is null-safe, so a null
 * promotion still renders, just with empty or default texts.
 */
@Composable
fun PromotionContent(
    promotion: PromotionResponse?,
    offersAdapter: OffersAdapter,
    pagingUiState: PagingUiState?,
    navController: NavController?,
    currencyFormatter: CurrencyFormatter,
    isCartActive: Boolean
) {
    // Offers show when a load finished with items, or while a non-initial load (e.g. the next
    // page) is running, so the list stays visible during paging. For example, Loading with
    // isInitial true gives false, and Loaded with isEmpty false gives true. A null state or any
    // other state hides the list.
    val showOffers =
        ((pagingUiState is PagingUiState.Loaded && !pagingUiState.isEmpty) ||
            (pagingUiState is PagingUiState.Loading && !pagingUiState.isInitial))
    val image: String? = promotion?.image
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top half of the card: the image drawn with a top semi-border and the card background,
        // using the same 10dp radius as the bottom half below.
        ImageBlock(
            modifier = Modifier
                .padding(16.dp, 16.dp, 16.dp, 0.dp)
                .semiBorderTop(
                    2.dp,
                    colorResource(id = R.color.color_thirty).copy(alpha = 0.7f),
                    10.dp,
                    colorResource(id = R.color.color_background_card_primary)
                ),
            imageUrl = image,
            placeholder = R.drawable.pic_no_image_promotion,
            onTap = {
                navController?.let {

                }
            }
        )
        // Bottom half of the card. Its semiBorderBottom and bottom-rounded background use the same
        // color, width and 10dp radius as the image block, so the two pieces read as one card.
        Column(
            modifier = Modifier
                .padding(16.dp, 0.dp, 16.dp, 8.dp)
                .semiBorderBottom(
                    2.dp,
                    colorResource(id = R.color.color_thirty).copy(alpha = 0.7f),
                    10.dp
                )
                .background(
                    colorResource(id = R.color.color_background_card_primary),
                    RoundedCornerShape(0.dp, 0.dp, 10.dp, 10.dp)
                ),
        ) {
            Text(
                text = promotion?.title ?: "",
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                textAlign = TextAlign.Center,
                style = titleTextStyle(FontWeight.Bold)
            )
            PromotionLabel(modifier = Modifier.padding(16.dp, 0.dp, 16.dp, 16.dp), promotion = promotion)
            // The type text is chosen in order offer, receipt, then category, and the first flag
            // that is true wins. If none is true, the row still shows the tag icon with empty
            // text.
            PromotionInfo(
                drawable = R.drawable.ic_tag,
                modifier = Modifier.padding(16.dp, 0.dp, 16.dp, 16.dp),
                text = (if (promotion?.isOfferPromotion == true) stringResource(id = R.string.OFFER_PROMOTION)
                else if (promotion?.isReceiptPromotion == true) stringResource(id = R.string.RECEIPT_PROMOTION)
                else if (promotion?.isCategoryPromotion == true) stringResource(id = R.string.CATEGORY_PROMOTION) else "")
            )
            // The date row appears only when datesRange is non-null. Both ends are formatted with
            // the dd.MM.yy pattern into the format string.
            promotion?.datesRange?.let {
                PromotionInfo(
                    drawable = R.drawable.ic_calendar,
                    modifier = Modifier.padding(16.dp, 0.dp, 16.dp, 16.dp),
                    text = stringResource(
                        id = R.string.format_string_dates_range,
                        DateTimeFormatter.formatWithPattern("dd.MM.yy", it.dateFrom, false),
                        DateTimeFormatter.formatWithPattern("dd.MM.yy", it.dateTo, false)
                    )
                )
            }
            // Only an explicit true on isSingleUsage gives the single-usage text; false or a null
            // promotion shows multiple usage.
            PromotionInfo(
                drawable = R.drawable.ic_info,
                modifier = Modifier.padding(16.dp, 0.dp, 16.dp, 16.dp),
                text = stringResource(id = if (promotion?.isSingleUsage == true) R.string.SINGLE_USAGE else R.string.MULTIPLE_USAGE)
            )
            // The null-safe check lets promotion.description be passed directly. Tapped links open
            // in a custom tab using the nav controller's context, and they are ignored when
            // navController is null.
            if (promotion?.description?.isNotEmpty() == true) {
                HtmlView(
                    modifier = Modifier
                        .fillMaxSize(),
                    html = promotion.description,
                    padding = HtmlPadding(0, 7, 7, 7)
                ) { link ->
                    navController?.let { controller ->
                        openInCustomTab(controller.context, Uri.parse(link))
                    }
                }
            }
            // The minimum order row appears only when criteria is non-null and contains
            // non-whitespace characters.
            if (promotion?.criteria?.isNotBlank() == true) {
                Row(
                    modifier = Modifier
                        .padding(16.dp, 0.dp, 16.dp, 16.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.MINIMUM_ORDER_SUM),
                        textAlign = TextAlign.Start,
                        style = subtitleTextStyle()
                    )
                    // Criteria is formatted as currency when it parses as a number, and otherwise
                    // shown as it stands. For example, "250" goes through formatAmount(250.0),
                    // while "n/a" appears unchanged. The weight pushes the amount to the right
                    // edge.
                    Text(
                        text = promotion?.criteria
                            ?.let { it.toDoubleOrNull()?.let { sum -> currencyFormatter.formatAmount(sum) } ?: it } ?: "",
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.End,
                        style = amountTextStyle(FontWeight.Bold)
                    )
                }
            }
        }
        // The offers list follows the card inside the same scrolling column.
        if (showOffers) {
            PromotionOffersView(
                modifier = Modifier.padding(0.dp, 8.dp, 0.dp, 0.dp),
                offersAdapter = offersAdapter
            )
        }

        // When isCartActive is true, this adds 40dp of extra scrollable space at the very end of
        // the column.
        if (isCartActive)
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(40.dp))
    }
}
