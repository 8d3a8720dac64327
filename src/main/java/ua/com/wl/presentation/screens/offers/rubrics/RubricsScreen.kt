/*
 * Renders the offers rubrics screen in Jetpack Compose: a top bar with search, the selected shop's
 * info block with a small title pager, a full-size pager of rubric pages, a floating cart button,
 * and empty-state placeholders. RubricsScreen collects the view model's StateFlows and LiveData
 * once at the top and passes the values down. The main pager's current page drives the title pager
 * in RubricsInfoBlock. The shrink flag handed to every page drives the info block's alpha and,
 * through transitionCartState, whether CartButton is expanded. Most user actions go through
 * onClickAction, so a login-without-registration session sees the login dialog instead.
 * checkShopWorkSchedule is a separate suspend helper that shows a one-time pre-order schedule
 * warning for a closed shop.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import android.content.Context

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import io.uployal.brokenbro.R

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import ua.com.wl.dlp.data.api.responses.offer.OffersRubricResponse
import ua.com.wl.dlp.data.db.entities.shop.CartStatus
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.extensions.getPreOrderWorkScheduleStatus
import ua.com.wl.dlp.data.db.entities.shop.extensions.ShopPreOrderWorkScheduleStatus
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.dlp.data.store.proto.WarnScheduleDataStore
import androidx.compose.runtime.rememberUpdatedState
import ua.com.wl.presentation.compose.common_view.shopInfoBlock
import ua.com.wl.presentation.compose.modal_bottom_sheet.DeliveryModalBottomSheet
import ua.com.wl.presentation.compose.modal_bottom_sheet.TakeoutModalBottomSheet
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.text_style.getMaterialTextStyleMedium
import ua.com.wl.presentation.compose.text_style.getMaterialTextStyleSuperHeadline
import ua.com.wl.utils.ioDispatcher
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showLoginWithoutRegistrationDialog

// Runs the action directly, or asks to log in first when login is required
fun onClickAction(isLogWithoutRegistration: Boolean, context: Context, vm: RubricsFragmentVM, onBehavior: () -> Unit) {
    // On this path onBehavior is not run at all; the dialog's lambda only calls vm.signOut(), so
    // the user has to trigger the action again after logging in.
    if (isLogWithoutRegistration) {
        showLoginWithoutRegistrationDialog(context) { vm.signOut() }
    } else {
        onBehavior()
    }
}

/**
 * Holds all screen-level state and hands shared State objects to each rubric page, so a page and
 * this screen read and write the same shrink flag, cart transition flag and last scroll time.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RubricsScreen(viewModel: RubricsFragmentVM, controller: NavController) {
    val context = LocalContext.current
    val rubrics by viewModel.rubricsFlow.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val shopRubrics by viewModel.shopRubrics.observeAsState()
    val chainRubrics by viewModel.chainRubrics.observeAsState()
    val consumerData by viewModel.consumerData.observeAsState()
    val businessData by viewModel.businessData.observeAsState()
    val uiState by viewModel.uiState.observeAsState()
    val cartStatus by viewModel.cartStatus.observeAsState()

    // A null cart status counts as zero items, so the cart button stays hidden until a status with
    // at least one item arrives.
    val isCartActive by remember { derivedStateOf { (cartStatus?.itemsCount ?: 0) > 0 } }
    // The page count lambda reads rubrics on every query, so the pager follows list size changes
    // and has zero pages while the list is empty.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { rubrics.size })
    val coroutineScope = rememberCoroutineScope()
    // This restarts on every change of loading. Each time loading turns false with at least three
    // rubrics, the pager jumps to page 2 and animates back to page 0 after 100 ms. With 5 rubrics
    // it goes 2, then 0. With exactly 2 rubrics, 2 > 2 is false and nothing moves.
    LaunchedEffect(key1 = loading) {
        if (!loading && pagerState.pageCount > 2) {
            pagerState.scrollToPage(2)
            delay(100)
            pagerState.animateScrollToPage(0)
        }
    }
    val isImagesVisible by remember {
        derivedStateOf { rubrics.isNotEmpty() }
    }
    // Saveable, so the shrunk state survives configuration changes. It is passed by reference to
    // every page, which is where it can change.
    val isRubricsInfoBlockShrank = rememberSaveable { mutableStateOf(false) }
    // Used only to ignore a second cart click read within the same millisecond as the previous
    // one.
    var clickTimeMs by remember { mutableLongStateOf(0L) }
    // One holder shared by all pages, so they all see the same last scroll timestamp.
    val lastScrollTime = remember { mutableLongStateOf(0L) }
    // The progress target is 0 while the block is shrunk and 1 otherwise, animated over 300 ms.
    val isVisibleState = remember { derivedStateOf { isRubricsInfoBlockShrank.value } }
    val transitionCartState = rememberSaveable { mutableStateOf(false) }
    val motionProgress = animateFloatAsState(
        targetValue = if (isVisibleState.value) 0f else 1f,
        animationSpec = tween(durationMillis = 300),
        label = "motionProgress"
    )

    // These flags are set by the info block callbacks and cleared by each sheet's dismiss lambda.
    val isDeliveryModalBottomSheet = rememberSaveable { mutableStateOf(false) }
    val isTakeoutModalBottomSheet = rememberSaveable { mutableStateOf(false) }
    val isLoginRequired = viewModel.loginWithoutRegistration
    val currencyFormatter = viewModel.currencyFormatter
    val configurator = viewModel.configurator
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                actions = {
                    IconButton(onClick = {
                        onClickAction(isLoginRequired, context, viewModel) {
                            // Search navigates only when a shop is selected; with no shop the
                            // click does nothing after the login check.
                            shopRubrics?.let { controller.navigate(RubricsFragmentDirections.searchOffers(it.id)) }
                        }
                    }) {
                        Icon(painter = painterResource(R.drawable.ic_search_view), contentDescription = null)
                    }
                }
            )
        },
        containerColor = colorResource(R.color.color_background_primary)
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(top = paddingValues.calculateTopPadding())
                .padding(bottom = paddingValues.calculateBottomPadding())
                .padding(horizontal = 12.dp)
        ) {
            // The info block sits above the pager, so the pager gets whatever height the block
            // leaves.
            Column(modifier = Modifier.fillMaxSize()) {
                RubricsInfoBlock(
                    modifier = Modifier.graphicsLayer {
                        // Alpha is floored at 0.5, so a shrunk block stays half visible. A
                        // progress of 0.3 renders at 0.5, and 0.8 renders at 0.8.
                        alpha = motionProgress.value.coerceAtLeast(0.5f)
                    },
                    rubrics,
                    pagerState.currentPage,
                    isImagesVisible,
                    shopRubrics,
                    {
                        onClickAction(isLoginRequired, context, viewModel) {
                            SelectShopClickAction(controller)()
                        }
                    },
                    {
                        onClickAction(isLoginRequired, context, viewModel) {
                            isDeliveryModalBottomSheet.value = true
                        }
                    },
                    {
                        onClickAction(isLoginRequired, context, viewModel) {
                            isTakeoutModalBottomSheet.value = true
                        }
                    },
                )
                // With no rubrics the pager is omitted and the empty-state column further down
                // covers this area.
                if (rubrics.isNotEmpty()) {
                    // Changing values are wrapped in rememberUpdatedState so page content built
                    // once still reads current rubrics, shop, cart and business data.
                    HorizontalPager(
                        modifier = Modifier.fillMaxSize(),
                        state = pagerState,
                        pageContent = { index ->
                            RubricPageContent(
                                currencyFormatter, configurator, controller, isRubricsInfoBlockShrank, transitionCartState,
                                rememberUpdatedState(rubrics), viewModel, rememberUpdatedState(shopRubrics),
                                rememberUpdatedState(isCartActive), rememberUpdatedState(consumerData), lastScrollTime,
                                coroutineScope, context, rememberUpdatedState(businessData), isLoginRequired
                            )(this, index)
                        }
                    )
                }
            }
            // After composition, copies the shrink flag into the cart's transition state, so the
            // cart button expands or collapses whenever the flag changes.
            LaunchedEffect(isRubricsInfoBlockShrank.value) {
                transitionCartState.value = isRubricsInfoBlockShrank.value
            }
            // The cart appears only when it has items and a shop is selected. It fades in over 300
            // ms but out over 80 ms, so it disappears almost at once.
            AnimatedVisibility(
                isCartActive && shopRubrics != null,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = fadeIn(animationSpec = tween(300)),
                exit = fadeOut(animationSpec = tween(80))
            ) {
                cartStatus?.let { status ->
                    CartButton(
                        modifier = Modifier,
                        transitionCartState.value,
                        currencyFormatter,
                        status,
                        {
                            // Within one millisecond a repeated click is dropped; clicks in any
                            // later millisecond navigate again.
                            if (System.currentTimeMillis() != clickTimeMs) {
                                clickTimeMs = System.currentTimeMillis()
                                onClickAction(isLoginRequired, context, viewModel) {
                                    NavigateToCart(controller)()
                                }
                            }
                        })
                }
            }
            // Nothing is shown until consumer data has arrived, so the placeholder does not flash
            // during loading. With no shop the user is sent to pick one; with a shop but no
            // rubrics, a not-found stub is shown.
            if (rubrics.isEmpty() && consumerData != null) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center
                ) {
                    if (shopRubrics == null) {
                        NoSelectedShop(Modifier.align(Alignment.CenterHorizontally)) {
                            onClickAction(isLoginRequired, context, viewModel) {
                                SelectShopClickAction(controller)()
                            }
                        }
                    } else {
                        NotFoundRubrics(modifier = Modifier.align(alignment = Alignment.CenterHorizontally))
                    }
                }
            }
        }
        // If the flag is set while no shop is loaded, it stays set and the sheet opens once a shop
        // arrives.
        if (isDeliveryModalBottomSheet.value) {
            shopRubrics?.let { DeliveryModalBottomSheet(it, configurator.isTwelveHourFormat(), currencyFormatter) { isDeliveryModalBottomSheet.value = false } }
        }
        if (isTakeoutModalBottomSheet.value) {
            shopRubrics?.let { TakeoutModalBottomSheet(it, configurator.isTwelveHourFormat()) { isTakeoutModalBottomSheet.value = false } }
        }
    }
}

/**
 * Collapsed, it is a 45 dp circle with only the icon. Expanded, it widens to nearly the screen
 * width and shows the icon, the item count label and the formatted total. The width and the
 * content animate independently.
 */
@Composable
internal fun CartButton(
    modifier: Modifier,
    isRubricsInfoBlockShrank: Boolean,
    currencyFormatter: CurrencyFormatter,
    cartStatus: CartStatus,
    click: () -> Unit,
) {
    val itemsCount = cartStatus.itemsCount
    // Plural form of the items count label
    val resId = if (itemsCount % 100 in 11..14)
        R.string.OFFERS_COUNT_MANY_TEMPLATE
    else when (itemsCount % 10) {
        1 -> R.string.OFFERS_COUNT_SINGULAR_TEMPLATE
        in 2..4 -> R.string.OFFERS_COUNT_FEW_TEMPLATE
        else -> R.string.OFFERS_COUNT_MANY_TEMPLATE
    }
    // The total price is converted to Double before formatting.
    val firstAMount = currencyFormatter.formatAmount(cartStatus.totalPrice.toDouble())

    // On a 360 dp wide screen, the expanded target is 328 dp; the .padding(16.dp) applied before
    // .width adds 16 dp more on each side.
    val baseBoxDpWidth =
        if (isRubricsInfoBlockShrank) LocalConfiguration.current.screenWidthDp.toFloat() - 32
        else 45f
    val buttonBoxDpWidth by animateDpAsState(
        targetValue = baseBoxDpWidth.dp,
        animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing),
        label = "buttonWidthAnimation"
    )
    FloatingActionButton(
        onClick = click,
        modifier = modifier
            .padding(16.dp)
            .width(buttonBoxDpWidth)
            .height(45.dp)
            .clip(CircleShape),
        shape = CircleShape,
        containerColor = colorResource(id = R.color.color_text_primary),
    ) {
        // The new content fades in while sliding up from half its height; the old content fades
        // out in 100 ms.
        AnimatedContent(
            targetState = isRubricsInfoBlockShrank,
            transitionSpec = {
                (fadeIn(animationSpec = tween(200)) + slideInVertically { it / 2 }) togetherWith
                        fadeOut(animationSpec = tween(100))
            }, label = "ContentAnimation"
        ) { expanded ->
            if (expanded) {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                ) {
                    CartIcon()
                    Text(text = stringResource(resId, itemsCount))
                    Text(text = firstAMount)
                }
            } else {
                CartIcon()
            }
        }
    }
}

/**
 * A fixed 24 dp basket icon tinted with the secondary text colour, used in both button states.
 */
@Composable
internal fun CartIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_shopping_basket),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = colorResource(R.color.color_text_secondary),
    )
}

/**
 * A placeholder with an image, a prompt to choose a shop and a full-width button that runs the
 * click callback.
 */
@Composable
internal fun NoSelectedShop(
    modifier: Modifier,
    click: () -> Unit,
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_no_selected_shop),
            contentDescription = null,
            modifier = Modifier
                .size(250.dp),
        )
        Text(
            text = stringResource(R.string.CHOOSE_SHOP_TO_VIEW_MENU),
            modifier = Modifier
                .width(200.dp)
                .padding(top = 16.dp),
            textAlign = TextAlign.Center,
            style = getMaterialTextStyleMedium()
        )
        UnelevatedButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 24.dp),
            enabled = true,
            text = stringResource(R.string.TO_LIST_OF_SHOPS),
            onClick = click
        )
    }
}

/**
 * A static not-found stub: an image above a centred headline.
 */
@Composable
internal fun NotFoundRubrics(modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_stub_empty_page),
            contentDescription = null,
            modifier = Modifier.size(250.dp),
        )
        Text(
            text = stringResource(R.string.NOT_FOUND),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            textAlign = TextAlign.Center,
            style = getMaterialTextStyleSuperHeadline()
        )
    }
}

/**
 * Draws nothing at all when shop is null. Otherwise it shows the shop info block and, when rubrics
 * exist, a non-scrollable title pager that follows currentPage.
 */
@Composable
private fun RubricsInfoBlock(
    modifier: Modifier,
    rubrics: List<OffersRubricResponse>?,
    currentPage: Int,
    isImagesVisible: Boolean,
    shop: Shop?,
    onShopClick: () -> Unit,
    onDeliveryClick: () -> Unit,
    onTakeoutClick: () -> Unit,
) {
    val context = LocalContext.current
    // initialPage applies only on first composition; later page changes arrive through the
    // LaunchedEffect below.
    val pager = rememberPagerState(initialPage = currentPage, pageCount = { rubrics?.size ?: 0 })
    if (shop != null) {
        Column(modifier = modifier.fillMaxWidth()) {
            shopInfoBlock(Modifier, shop, onShopClick, onDeliveryClick, onTakeoutClick)
            if (isImagesVisible) {
                // Restarts whenever the main pager's page changes. If the user settles on page 3
                // there, this pager animates to 3 as well.
                LaunchedEffect(currentPage) {
                    pager.animateScrollToPage(currentPage)
                }
                // User scrolling is off, so this pager only moves with the main one.
                // beyondViewportPageCount equals the rubric count, so every title page stays
                // composed.
                HorizontalPager(
                    state = pager,
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth()
                        .height(125.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(
                            colorResource(R.color.color_background_card_primary),
                            RoundedCornerShape(8.dp)
                        ),
                    beyondViewportPageCount = rubrics?.size ?: 0,
                    userScrollEnabled = false,
                ) { page ->
                    Text(
                        text = rubrics?.getOrNull(page)?.name ?: context.getString(R.string.NOT_FOUND),
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                        style = getMaterialTextStyleMedium()
                    )
                }
            }
        }
    }
}

/**
 * The checks run in order: warning disabled by prefs, no shop, shop not closed for pre-orders, or
 * already warned. Any of these returns without a dialog. Null prefs do not disable the warning.
 */
suspend fun checkShopWorkSchedule(
    context: Context,
    businessInfoPrefs: BusinessInfoPrefs?,
    warnScheduleDataStore: WarnScheduleDataStore,
    shop: Shop?,
) {
    if (businessInfoPrefs != null && !businessInfoPrefs.preOrderScheduleWarningEnabled) return
    if (shop == null) return
    val status = shop.getPreOrderWorkScheduleStatus()
    // The negative check also smart-casts status to Closed for the dialog below.
    if (status !is ShopPreOrderWorkScheduleStatus.Closed) return
    if (!warnScheduleDataStore.shouldWarn(shop.id)) return
    // The shop is marked as warned on the IO dispatcher before the dialog is shown, so it counts
    // as warned even if showing fails. Execution then resumes on the caller's dispatcher.
    withContext(ioDispatcher) {
        warnScheduleDataStore.markWarned(shop.id)
    }
    showPreOrderScheduleWarning(context, status)
}

/**
 * The message puts the schedule warning on one line and the shop's formatted working days on the
 * next. The dialog gets a title and a close-button label, and its callback does nothing.
 */
private fun showPreOrderScheduleWarning(context: Context, status: ShopPreOrderWorkScheduleStatus.Closed) {
    val message = "${context.getString(R.string.PLEASE_CONSIDER_WORK_SCHEDULE)}\n${status.formatWorkingDays(context)}"
    showMaterialDialog(
        context,
        context.getString(R.string.ATTENTION),
        message,
        context.getString(R.string.CLOSE),
        null,
        null,
        {}
    )
}
