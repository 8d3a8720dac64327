/*
 * Renders a coupon's detail screen in Jetpack Compose and the bottom sheet that shows its code for
 * scanning. CouponScreen observes three LiveData streams from CouponFragmentVM (UI state, the
 * coupon and business info) and hands their current values down to stateless child composables
 * that draw the image, type and usage, info text, dates and HTML description. User actions flow
 * back only by assigning events to viewModel.uiEvent: LOAD on pull-to-refresh or error retry, and
 * CouponUiEvent.AddToWallet from the wallet button. The use button flips a saveable flag that
 * opens a ModalBottomSheet holding CouponBarcodeContent. formatCouponDates turns the raw date
 * range text into the displayed period.
 */
package ua.com.wl.presentation.screens.coupon

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import kotlin.NoWhenBranchMatchedException
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.coupon.CouponResponse
import ua.com.wl.dlp.data.api.responses.embedded.coupon.CouponTypeEnum
import ua.com.wl.presentation.compose.common_view.ImageBlock
import ua.com.wl.presentation.compose.common_view.toolbar
import ua.com.wl.presentation.compose.custom_view.Barcode
import ua.com.wl.presentation.compose.custom_view.CircularProgressBar
import ua.com.wl.presentation.compose.custom_view.HtmlPadding
import ua.com.wl.presentation.compose.custom_view.HtmlView
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.state_screen.state_detail_screen.StateDetailScreen
import ua.com.wl.presentation.compose.text_style.defaultTextStyle
import ua.com.wl.presentation.compose.text_style.secondaryTextStyle
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.presentation.compose.utils.semiBorderBottom
import ua.com.wl.presentation.compose.utils.semiBorderTop
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.views.stub_utils.Screen
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.DateTimeFormatter
import ua.com.wl.dlp.data.api.responses.embedded.another.DatesRangeDto

@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
@Composable
internal fun CouponScreen(viewModel: CouponFragmentVM, navController: NavController?) {
    // observeAsState yields null until each LiveData has a value, so every read below is
    // null-aware.
    val uiState = viewModel.uiState.observeAsState()
    val couponState = viewModel.coupon.observeAsState()
    val businessInfoState = viewModel.businessInfo.observeAsState()
    // refreshing is put back to false inside onRefresh right after LOAD is posted, so the pull
    // indicator does not stay in its refreshing position.
    var refreshing by rememberSaveable { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState()
    // rememberSaveable keeps the sheet open or closed across activity recreation, unlike the
    // sheet's own state remembered just above.
    var showBottomSheet by rememberSaveable { mutableStateOf(false) }
    val pullRefreshState =
        rememberPullRefreshState(refreshing = refreshing, onRefresh = {
            viewModel.uiEvent.value = UiEvent.LOAD
            refreshing = false
        })

    Scaffold(
        topBar = { toolbar(R.string.COUPON_DETAIL_TITLE, {
            // With a null navController the back action does nothing.
            navController?.popBackStack()
        }) },
        containerColor = colorResource(id = R.color.color_background_primary)
    ) { paddingValues ->
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .pullRefresh(pullRefreshState)
        ) {
            // StateDetailScreen receives the view model's UI state; its retry action posts the
            // same LOAD event as pull-to-refresh.
            StateDetailScreen(
                state = uiState.value,
                screen = Screen.COUPON,
                actionError = { viewModel.uiEvent.value = UiEvent.LOAD },
                content = {
                    val coupon = couponState.value
                    if (coupon != null) {
                        // The wallet button is offered when business info has not arrived or its
                        // flag is null, because of the ?: true fallback.
                        CouponContent(
                            modifier = Modifier,
                            coupon = coupon,
                            saveToGooglePay = businessInfoState.value?.isGooglePayEnabled ?: true,
                            configurator = viewModel.configurator,
                            currencyFormatter = viewModel.currencyFormatter,
                            navController = navController,
                            saveToGooglePayAction = {
                                viewModel.uiEvent.value = CouponUiEvent.AddToWallet
                            }
                        )
                        // The use button is aligned to the bottom of the Box and so floats over
                        // the scrolling content; CouponContent adds a 70dp spacer under the same
                        // condition so the last rows can scroll clear of it.
                        if (coupon.isUsable() && !coupon.isExpiredOrUsed()) {
                            // The barcode format comes from the business info; the same lookup is
                            // repeated for the sheet, so the button icon and the sheet agree.
                            val barcodeFormat = viewModel.configurator.getBarcodeFormat(
                                barcodeFormat = businessInfoState.value?.barcodeFormat
                            )
                            UnelevatedButton(
                                modifier = Modifier
                                    .padding(16.dp)
                                    .fillMaxWidth()
                                    .align(Alignment.BottomCenter),
                                enabled = true,
                                painter = painterResource(
                                    id = if (barcodeFormat == Configurator.BarcodeFormat.QR) {
                                        // QR format gets the QR icon; every other format uses the
                                        // generic barcode icon.
                                        R.drawable.ic_coupon_bottom_qr
                                    } else {
                                        R.drawable.ic_coupon_bottom
                                    }
                                ),
                                text = stringResource(id = R.string.USE_COUPON),
                                onClick = { showBottomSheet = true }
                            )
                        }
                    }

                    if (showBottomSheet) {
                        // Dismissing the sheet by swipe or scrim tap clears showBottomSheet, which
                        // removes the sheet from composition.
                        ModalBottomSheet(
                            onDismissRequest = { showBottomSheet = false },
                            sheetState = sheetState,
                            shape = RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp),
                            containerColor = colorResource(id = R.color.color_modal_primary),
                            scrimColor = Color.Black.copy(alpha = 0.5f)
                        ) {
                            // A null coupon barcode reaches CouponBarcodeContent as null and is
                            // drawn from an empty string there; the second argument to getBoolean
                            // is the flag's fallback value.
                            CouponBarcodeContent(
                                viewModel.configurator.getBoolean("DLP_SHOW_BARCODE_CODE", true),
                                viewModel.configurator.getBarcodeFormat(
                                    businessInfoState.value?.barcodeFormat
                                ),
                                couponState.value?.barcode
                            )

                        }
                    }
                }
            )

            // Drawn after StateDetailScreen inside the same Box, so the indicator sits on top of
            // the content at the top centre.
            PullRefreshIndicator(
                refreshing = refreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

/**
 * Lays out the scrollable coupon body: an image block on top, then a card column with type, wallet
 * button, info, dates and description, then optional bottom space. Navigation to the full-size
 * image screen happens from both the top image and images inside the description HTML.
 */
@Composable
fun CouponContent(
    modifier: Modifier,
    coupon: CouponResponse,
    saveToGooglePay: Boolean,
    configurator: Configurator,
    currencyFormatter: CurrencyFormatter,
    navController: NavController?,
    saveToGooglePayAction: () -> Unit
) {
    // Tapping the image navigates only when a URL exists; a null URL shows the placeholder and the
    // tap does nothing.
    val imageLink = coupon.imageUrl
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This top-bordered block and the bottom-bordered column below use the same stroke width,
        // colour and 10dp radius, and the column's background rounds only its bottom corners, so
        // the pair reads as one card.
        ImageBlock(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .semiBorderTop(
                    strokeWidth = 2.dp,
                    color = colorResource(id = R.color.color_thirty).copy(alpha = 0.7f),
                    cornerRadiusDp = 10.dp,
                    fillColor = colorResource(id = R.color.color_background_card_primary)
                ),
            imageUrl = imageLink,
            placeholder = R.drawable.pic_no_image_coupon,
            onTap = {
                imageLink?.let { link ->
                    navController?.navigate(CouponFragmentDirections.toImage(link))
                }
            }
        )

        Column(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
                .semiBorderBottom(
                    strokeWidth = 2.dp,
                    color = colorResource(id = R.color.color_thirty).copy(alpha = 0.7f),
                    cornerRadiusDp = 10.dp
                )
                .background(
                    color = colorResource(id = R.color.color_background_card_primary),
                    shape = RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CouponTypeBlock(
                coupon = coupon,
                currencyFormatter = currencyFormatter
            )


            // The wallet image is hidden for expired or used coupons even when the business
            // enables it.
            if (saveToGooglePay && !coupon.isExpiredOrUsed()) {
                Image(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                        .fillMaxWidth()
                        .height(50.dp)
                        .background(color = Color.Black, shape = RoundedCornerShape(4.dp))
                        .clickable { saveToGooglePayAction() },
                    painter = painterResource(id = R.drawable.ic_g_pay_wallet),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds
                )
            }

            CouponInfoBlock(coupon)
            CouponDatesRange(coupon, configurator)

            // A blank description skips the HTML view entirely rather than rendering an empty one.
            if(!coupon.description.isBlank())  HtmlView(
                modifier = Modifier
                        .fillMaxWidth(),
                    html = coupon.description,
                    padding = HtmlPadding(4, 7, 7, 7),
                    onClickImage = { imageLink ->
                        navController?.navigate(
                            CouponFragmentDirections.toImage(
                                imageLink
                            )
                        )
                    }
                )

            Spacer(modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth())
        }
        // Matches the condition in CouponScreen that shows the floating use button, reserving 70dp
        // so the button does not cover the end of the card.
        if (coupon.isUsable() && !coupon.isExpiredOrUsed()) {
            val bottomHeight = 70.dp
            Spacer(modifier = Modifier.height(bottomHeight))
        }
    }
}

/**
 * Shows the coupon's name and usage summary in a bordered card, with a progress ring for counted
 * coupons and a grey status band when it is expired or used.
 */
@Composable
fun CouponTypeBlock(coupon: CouponResponse?, currencyFormatter: CurrencyFormatter) {
    Card(
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.color_background_card_primary)
        ),
        border = BorderStroke(1.dp, colorResource(id = R.color.color_thirty))
    ) {
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The ring appears only when usage is counted; otherwise the name column starts at the
            // card's left edge.
            if (coupon?.isUsageCounted() == true) {
                CircularProgressBar(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .width(62.dp),
                    percentage = coupon.getUsagePercent(),
                    isShowPercentage = true,
                    textStyle = textStyle(fontWeight = FontWeight.Bold),
                    colorSwipe = colorResource(id = R.color.color_branded),
                )
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null coupon or name renders an empty title line that still takes its bottom
                // padding.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    textAlign = TextAlign.Start,
                    style = titleTextStyle(fontWeight = FontWeight.Medium),
                    text = coupon?.name ?: ""
                )
                CouponTypeDetailBlock(
                    coupon = coupon,
                    currencyFormatter = currencyFormatter
                )
            }

        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(16.dp))
        // The == true check proves coupon is non-null, which lets coupon.isUsed below be read
        // without a safe call.
        if (coupon?.isExpiredOrUsed() == true) Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(id = R.color.color_text_grey).copy(alpha = 0.35f),
                    RectangleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // isUsed picks the used message; any other expired-or-used case shows the expired
            // message.
            Text(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = textStyle(fontWeight = FontWeight.Medium),
                text = stringResource(
                    id = if (coupon.isUsed) R.string.COUPON_HAS_USED else R.string.COUPON_HAS_EXPIRED
                )
            )
        }
    }
}

/**
 * Chooses the usage line by coupon type: a money amount for valuable coupons, a used/available
 * count for quantitative ones, and nothing for a null coupon or any other type.
 */
@Composable
fun CouponTypeDetailBlock(coupon: CouponResponse?, currencyFormatter: CurrencyFormatter) {
    coupon?.let {
        when (it.type) {
            CouponTypeEnum.VALUABLE -> {
                // A disposable valuable coupon shows only its available sum; a null moneyAvailable
                // leaves the value text empty.
                if (it.isDisposable) Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        style = textStyle(),
                        text = stringResource(id = R.string.VALUEBLE_COUPON_SUM_TITLE)
                    )
                    Text(
                        modifier = Modifier.padding(start = 8.dp),
                        style = textStyle(fontWeight = FontWeight.Bold),
                        text = it.moneyAvailable?.let { money ->
                            currencyFormatter.formatAmount(amount = money.toDouble())
                        } ?: ""
                    )
                }
                else {
                    // Spent money is formatted without the currency symbol and trimmed, while the
                    // available amount keeps its symbol. With 150 spent and 500 available, the
                    // format string gets a bare figure for 150 and a figure with currency symbol
                    // for 500.
                    val moneySpent = currencyFormatter.formatAmount(
                        amount = it.moneySpent.toDouble(),
                        withCurrencySymbol = false
                    ).trim().toString()
                    val moneyAvailable = it.moneyAvailable?.let { money ->
                        currencyFormatter.formatAmount(amount = money.toDouble())
                    }
                    Text(
                        style = textStyle(),
                        text = stringResource(
                            id = R.string.VALUABLE_COUPON_USAGE_FORMAT,
                            moneySpent,
                            moneyAvailable ?: ""
                        )
                    )
                }
            }

            // Both counts are shown as raw integers via toString, with no formatting.
            CouponTypeEnum.QUANTITATIVE -> Text(
                style = textStyle(),
                text = stringResource(
                    id = R.string.QUANTITATIVE_COUPON_USAGE_FORMAT,
                    it.usedCount.toString(),
                    it.countAvailable.toString()
                )
            )

            else -> {}
        }
    }
}

/**
 * Picks a title and description pair by coupon type and shows them beside a coupon icon.
 */
@Composable
fun CouponInfoBlock(coupon: CouponResponse?) {
    val resources = when {
        // A null coupon or type still renders the row with its icon but empty texts.
        coupon == null || coupon.type == null -> "" to ""
        // Branch order matters: the disposable valuable case must be tested before plain VALUABLE,
        // which would otherwise match it first.
        coupon.type == CouponTypeEnum.VALUABLE && coupon.isDisposable -> {
            stringResource(
                id = R.string.VALUABLE_DISPOSABLE_COUPON_TITLE
            ) to stringResource(id = R.string.VALUABLE_DISPOSABLE_COUPON_DESCRIPTION)
        }

        coupon.type == CouponTypeEnum.VALUABLE -> {
            stringResource(
                id = R.string.VALUABLE_COUPON_TITLE
            ) to stringResource(id = R.string.VALUABLE_COUPON_DESCRIPTION)
        }

        // Any type outside VALUABLE and QUANTITATIVE falls through to the throw below during
        // composition, unlike CouponTypeDetailBlock, which renders nothing for such types.
        coupon.type == CouponTypeEnum.QUANTITATIVE -> {
            stringResource(
                id = R.string.QUANTITATIVE_COUPON_TITLE
            ) to stringResource(id = R.string.QUANTITATIVE_COUPON_DESCRIPTION)
        }

        else -> throw NoWhenBranchMatchedException()
    }

    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_coupon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = colorResource(id = R.color.color_text_primary)
        )
        Column(
            modifier = Modifier
                .padding(start = 16.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = resources.first, style = defaultTextStyle())
            Text(
                text = resources.second,
                modifier = Modifier.padding(top = 8.dp),
                style = secondaryTextStyle()
            )
        }
    }
}

/**
 * Shows the coupon's validity period beside a calendar icon, or nothing at all when the coupon or
 * its dates range is null.
 */
@Composable
fun CouponDatesRange(coupon: CouponResponse?, configurator: Configurator) {
    val datesRange = coupon?.datesRange
    if (datesRange != null) {
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_calendar),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = colorResource(id = R.color.color_text_primary)
            )
            // weight(1f) lets a long period wrap inside the row instead of pushing past its end
            // padding.
            Text(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f),
                textAlign = TextAlign.Start,
                style = defaultTextStyle(),
                text = formatCouponDates(
                    rawDatesRange = datesRange.text,
                    isUseRuLocale = configurator.isUseRuLocale()
                )
            )
        }
    }
}

/**
 * Content of the bottom sheet: a title, the scannable code on a white box, and optionally the
 * code's characters spelled out.
 */
@Composable
fun CouponBarcodeContent(
    isShowBarcodeCode: Boolean,
    barcodeFormat: Configurator.BarcodeFormat,
    barcodeContents: String?
) {
    // EAN-13 needs 13 digits; shorter contents fall back to CODE128
    val actualFormat =
        if (barcodeFormat == Configurator.BarcodeFormat.EAN13 &&
            (barcodeContents?.length ?: 0) < 13
        ) Configurator.BarcodeFormat.CODE128 else barcodeFormat
    // QR codes are drawn square at 230dp; linear formats are wider than tall at 235 by 130dp, both
    // centred inside the 250dp white box.
    val (barcodeWidth, barcodeHeight) = if (actualFormat == Configurator.BarcodeFormat.QR) {
        230.dp to 230.dp
    } else {
        235.dp to 130.dp
    }
    // navigationBarsPadding keeps the last rows above the system navigation bar at the bottom of
    // the sheet.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.color_modal_primary), RectangleShape)
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The title uses the requested format; the EAN-13 fallback only swaps one linear format
        // for another, so it still gets the barcode title.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            textAlign = TextAlign.Center,
            style = textStyle(fontWeight = FontWeight.Medium),
            text = stringResource(
                id = if (barcodeFormat == Configurator.BarcodeFormat.QR)
                    R.string.COUPON_QR_TITLE
                else R.string.COUPON_BARCODE_TITLE
            )
        )
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .width(250.dp)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(10.dp)
                )
        ) {
            // The fallback format, not the requested one, is what gets drawn.
            Barcode(
                modifier = Modifier.align(Alignment.Center),
                barcodeFormat = actualFormat,
                content = barcodeContents.orEmpty(),
                width = barcodeWidth,
                height = barcodeHeight
            )
        }

        // Each character is separated by two spaces for easier reading, so "4820" shows as "4  8
        // 2  0"; null contents show an empty line.
        if (isShowBarcodeCode) Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            textAlign = TextAlign.Center,
            style = titleTextStyle(
                fontWeight = FontWeight.Medium,
                textSize = R.dimen.text_size_24),
            text = barcodeContents?.toList()?.joinToString("  ") ?: ""
        )
        // Bottom gap so the last element does not touch the sheet's lower edge.
        Spacer(modifier = Modifier.height(12.dp))
    }
}

/**
 * The coupon's period as [DatesRangeDto.text] gives it ("2024-03-01 - 2024-09-30", either end may
 * be missing), each date written day first ("01.03.2024 - 30.09.2024"); with [isUseRuLocale] a
 * Russian locale stays Russian (DateTimeFormatter's forceDefaultLocale).
 */
fun formatCouponDates(rawDatesRange: String?, isUseRuLocale: Boolean): String =
    rawDatesRange.orEmpty().split(" - ").joinToString(" - ") {
        // The text is split on " - " and each piece is formatted on its own; when the formatter
        // returns an empty string the trimmed raw piece is kept. A null range becomes one empty
        // piece.
        DateTimeFormatter.formatWithPattern("dd.MM.yyyy", it.trim(), isUseRuLocale).ifEmpty { it.trim() }
    }
