/*
 * Renders a shop detail screen in Compose from a view model that exposes the shop as LiveData and
 * its other state as StateFlows. ShopScreen first runs GetShopLocation, which tries to get the
 * device location before asking the view model to load the shop. It then shows a header with logo,
 * address and route, and a tab pager whose tabs ShopTabsBlock builds from the shop's permissions,
 * schedule, contacts and about data. Each page is picked by comparing localized tab titles, so the
 * same string resources must be used both to build and to dispatch tabs. Reward cards write a
 * string resource id into rewardTarget; ShopScreen watches that flow to open the rewards sheet and
 * sets it back to null on dismiss.
 */
package ua.com.wl.presentation.screens.shop

import ua.com.wl.presentation.screens.shop.shop_rewards.ShopRewardsModalBottomSheet
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.uployal.brokenbro.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ua.com.wl.analytics.Analytics
import ua.com.wl.data.properties.Configurator
import ua.com.wl.data.system.LocationClient
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.extensions.ShopPreOrderWorkScheduleStatus
import ua.com.wl.dlp.data.db.entities.shop.extensions.getPreOrderWorkScheduleStatus
import ua.com.wl.dlp.data.db.entities.shop.extensions.toPreOrderDeliveryPricesRanges
import ua.com.wl.presentation.compose.common_view.RubricBackground
import ua.com.wl.presentation.compose.custom_view.ScrollableTabLayout
import ua.com.wl.presentation.compose.text_style.captionTextStyle
import ua.com.wl.presentation.compose.text_style.cardTextStyle
import ua.com.wl.presentation.compose.text_style.subtitleTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.presentation.compose.utils.coilImageLoader
import ua.com.wl.presentation.compose.utils.fallbackPainter
import ua.com.wl.presentation.compose.utils.noRippleClickable
import ua.com.wl.presentation.views.binding.AttrsShop
import ua.com.wl.utils.CurrencyFormatter

/**
 * Draws nothing; it only starts shop loading. Permission and GPS state are read once and survive
 * recreation through rememberSaveable. A LaunchedEffect keyed on permission, GPS and locationKey
 * then either requests the current location or calls loadShop directly. When it requests the
 * location, loadShop is called from both the success and the failure callback, so the load always
 * waits for the location attempt to finish.
 */
@Composable
fun GetShopLocation(viewModel: ShopFragmentVM) {
    val context = LocalContext.current
    // Remembered so the same LocationClient is used across recompositions instead of a new one on
    // every pass.
    val locationClient = remember { mutableStateOf(LocationClient(context)) }

    // The fine-location check runs only when this state is first created. Within this function
    // nothing else writes to it, so a permission granted later does not restart the effect below
    // by itself.
    val permissionState = rememberSaveable {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        )
    }
    // Reads whether the GPS provider is enabled at creation. The only later write is from the
    // settings result handler below.
    val isGpsEnabled = rememberSaveable {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        mutableStateOf(manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
    }
    val shopState = viewModel.locationKey.collectAsState()

    val loadShop = { viewModel.loadShop() }
    // The result handler sets GPS to enabled only on RESULT_OK, and to disabled for any other
    // result code, then reloads the shop. A change in isGpsEnabled also restarts the effect below.
    val settingResultRequest = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult(),
        onResult = remember(isGpsEnabled, loadShop) {
            { result: ActivityResult ->
                isGpsEnabled.value = result.resultCode == Activity.RESULT_OK
                loadShop()
            }
        },
    )

    // Re-runs whenever any key changes. For example, if GPS goes from off to on through the
    // settings result, the effect restarts and now takes the location branch.
    LaunchedEffect(permissionState.value, isGpsEnabled.value, shopState.value) {
        if (permissionState.value && isGpsEnabled.value) {
            locationClient.value.getCurrentLocation(onFailure = { loadShop() }, onLocation = { loadShop() })
        } else {
            loadShop()
        }
    }
}

/**
 * A card row with a 100dp image, a title and an info icon. The caller's modifier is applied first,
 * so the padding and click the caller supplies sit outside the shadow and background.
 */
@Composable
fun ShopRewardItem(
    modifier: Modifier,
    @DrawableRes image: Int,
    @StringRes text: Int,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .shadow(elevation = 2.dp, shape = RoundedCornerShape(10.dp), clip = false)
            .background(
                color = colorResource(R.color.color_background_card_primary),
                shape = RoundedCornerShape(10.dp),
            ),
    ) {
        Image(
            painter = painterResource(image),
            contentDescription = null,
            modifier = Modifier.size(100.dp),
        )
        Text(
            text = stringResource(text),
            modifier = Modifier
                .weight(1f)
                .padding(16.dp)
                .align(Alignment.CenterVertically),
            style = cardTextStyle(FontWeight.Medium),
        )
        Icon(
            painter = painterResource(R.drawable.ic_info),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 16.dp, end = 16.dp)
                .size(24.dp)
                .align(Alignment.Top),
            tint = colorResource(R.color.color_text_grey),
        )
    }
}

/**
 * Screen entry point. It collects the shop, screen, message and reward-target state, logs the
 * screen view once, and starts location-based loading. It lays out the header and tabs inside a
 * pull-to-refresh box, and hosts the rewards bottom sheet driven by rewardTarget.
 */
@Suppress("unused")
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun ShopScreen(viewModel: ShopFragmentVM, controller: NavController, button: Boolean) {
    val scope = rememberCoroutineScope()

    val shopState = viewModel.shop.observeAsState()
    val messageState = viewModel.messageEvent.observeAsState()
    val screenState = viewModel.screenState.collectAsState()
    val rewardState = viewModel.rewardTarget.collectAsState()
    val refreshing = rememberSaveable { mutableStateOf(false) }
    val shop = shopState.value

    // Keyed on the shop's thumbnail list, so the remembered images reset whenever that list
    // changes. The pager below reads its page count from this value.
    val images = remember(shop?.thumbPhotoUrls) { mutableStateOf(shopState.value?.thumbPhotoUrls.orEmpty()) }
    val pagerState = rememberPagerState { images.value.size }
    val showImagesDialog = rememberSaveable { mutableStateOf(false) }

    val scrollState = rememberScrollState()
    // Pulling down calls viewModel.refresh(). The indicator's spinning state comes only from the
    // refreshing flag.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing.value,
        onRefresh = { viewModel.refresh() }
    )

    val analytics = viewModel.analytics

    // Keyed on Unit, so the view is logged once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        analytics.logLocationShow()
    }

    // Called inside the screen so its location and loading effects live exactly as long as
    // ShopScreen is composed.
    GetShopLocation(viewModel)

    Scaffold(
        topBar = {
            if (button) {
                // The back arrow appears only when button is true, and it pops the navigation back
                // stack.
                IconButton(onClick = { controller.popBackStack() }) {
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = null,
                    )
                }
            }
        },
        containerColor = colorResource(R.color.color_background_primary),
        content = { paddings ->
            Box(
                modifier = Modifier
                    .padding(paddings)
                    .pullRefresh(pullRefreshState),
            ) {
                // Header first, then tabs. The tabs get the rewardTarget flow itself rather than
                // its value, so reward cards can write into it.
                Column {
                    ShopLocationBlock(Modifier.padding(16.dp), shop, analytics)
                    ShopTabsBlock(
                        analytics = analytics,
                        shop = shop,
                        formatter = viewModel.currencyFormatter,
                        configurator = viewModel.configurator,
                        scrollState = scrollState,
                        state = viewModel.rewardTarget,
                    )
                }
                // Declared after the Column so it draws on top of the content, centered at the top
                // of the box.
                PullRefreshIndicator(
                    refreshing = refreshing.value,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                )
            }
        },
    )

    // The tapped reward opens its sheet with the shop's rewards; dismissing it clears the target.
    LaunchedEffect(rewardState.value) { viewModel.openRewards(rewardState.value) }
    // The sheet shows the latest shopRewardsUiEvent value. Its dismiss callback sets rewardTarget
    // to null, which re-runs the effect above with null.
    val rewardsEvent = viewModel.shopRewardsUiEvent.collectAsState()
    ShopRewardsModalBottomSheet(rewardsEvent.value, viewModel) { viewModel.rewardTarget.value = null }
}

/**
 * Logs one analytics event per selected tab. The LaunchedEffect is keyed on page, so the tab shown
 * first is logged on first composition, and each later page change logs again. For example, with
 * tabs [Schedule, Rewards] and page 1, the lookup finds the Rewards title and calls
 * logLocationRewards.
 */
@Composable
fun TabsAnalytics(tabs: List<String>, page: Int, analytics: Analytics) {
    // Keys are the same localized strings ShopTabsBlock uses for titles, so a tab name matches its
    // entry exactly.
    val map = mapOf(
        stringResource(R.string.SCHEDULE) to { analytics.logLocationWorkingHours() },
        stringResource(R.string.DELIVERY_SUM) to { analytics.logLocationDelivery() },
        stringResource(R.string.REWARDS) to { analytics.logLocationRewards() },
        stringResource(R.string.CONTACTS) to { analytics.logLocationContacts() },
        stringResource(R.string.ABOUT_US) to { analytics.logLocationAbout() },
    )

    LaunchedEffect(page) {
        // getOrNull turns an out-of-range page into null. A null or unknown name finds no map
        // entry, so nothing is logged.
        val name = tabs.getOrNull(page)

        map[name]?.invoke()
    }
}

/**
 * A two-column grid card. The title and an optional description each span the full row, followed
 * by the shop's thumbnail photos placed two per row.
 */
@Composable
fun ShopAboutUsBlock(shop: Shop?, title: String) {
    val context = LocalContext.current

    val description = shop?.about
    val photos = shop?.thumbPhotoUrls

    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .background(
                color = colorResource(R.color.color_background_card_primary),
                shape = RoundedCornerShape(10.dp),
            )
            .border(
                width = 1.dp,
                color = colorResource(R.color.color_thirty),
                shape = RoundedCornerShape(10.dp),
            ),
        contentPadding = PaddingValues(horizontal = 16.dp),
    ) {
        // maxLineSpan is 2 here, so the title takes a whole row.
        item(span = { GridItemSpan(maxLineSpan) }) {
            Text(text = title)
        }
        // A null or blank description adds no grid item at all.
        if (!description.isNullOrBlank()) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                Text(text = description)
            }
        }
        // A null photo list yields no images. Three photos, for example, fill one full row and
        // half of a second.
        items(photos.orEmpty()) { photo ->
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(photo)
                    .build(),
                imageLoader = coilImageLoader(context),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Shows the phone first if it is not blank, then the three link fields in a fixed order, skipping
 * empty ones.
 */
@Composable
fun ShopContactsBlock(shop: Shop?, analytics: Analytics) {
    val context = LocalContext.current

    val contacts = shop?.contacts
    val phone = contacts?.phone
    val email = contacts?.facebookPageUrl
    val website = contacts?.homePageUrl
    val social = contacts?.instagramPageUrl

    // True when any of the three link fields is non-empty. The filter below repeats that check per
    // value, so this flag only skips the list step when all three are empty.
    val isContacts = !email.isNullOrEmpty() || !website.isNullOrEmpty() || !social.isNullOrEmpty()

    RubricBackground(
        modifier = Modifier.padding(16.dp)
    ) {
        if (!phone.isNullOrBlank()) {
            Text(text = phone)
        }
        if (isContacts) {
            listOfNotNull(email, website, social)
                .filter { it.isNotEmpty() }
                .forEach { Text(text = it) }
        }
    }
}

/**
 * Lists the shop's delivery price ranges, each shown with toString, when delivery through
 * pre-order or takeaway is allowed.
 */
@Composable
fun ShopDeliverySumBlock(shop: Shop?, formatter: CurrencyFormatter) {
    val transport = shop?.toPreOrderDeliveryPricesRanges()

    val ranges = shop?.permissions?.preOrderDeliveryPossiblePrices
    // Each nullable permission must be exactly true, because == true treats null as false.
    // Non-empty possible prices are also required.
    val isOrderSum = !ranges.isNullOrEmpty() &&
        shop?.permissions?.isPreOrderAllowed == true &&
        shop.permissions?.isDeliveryAllowed == true
    val isTakeAwayAmount = shop?.permissions?.isTakeawayAllowed == true

    RubricBackground(
        modifier = Modifier.padding(16.dp)
    ) {
        // Takeaway alone is enough here. For example, takeaway true with delivery false still
        // lists the ranges.
        if (isOrderSum || isTakeAwayAmount) {
            transport.orEmpty().forEach { range ->
                Text(text = range.toString())
            }
        }
    }
}

/**
 * Header row with the logo, name and address, plus a route button. The button shows the formatted
 * distance, or a route label when no distance is known.
 */
@Composable
fun ShopLocationBlock(modifier: Modifier, shop: Shop?, analytics: Analytics) {
    val context = LocalContext.current

    val title = shop?.name
    val address = shop?.address
    val latitude = shop?.location?.lat
    val longitude = shop?.location?.lng
    // -1f stands for a missing distance and selects the ROUTE text below. Any real distance is
    // formatted by AttrsShop.formatDistance.
    val distance = shop?.distance?.toFloat() ?: -1f
    val text = if (distance == -1f) {
        stringResource(R.string.ROUTE)
    } else {
        AttrsShop.formatDistance(context, distance)
    }
    // The same fallback is used as placeholder and as error image, so a null logo URL or a failed
    // load both show pic_no_image.
    val fallback = painterResource(R.drawable.pic_no_image).fallbackPainter()

    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(shop?.thumbLogoUrl)
                .build(),
            imageLoader = coilImageLoader(context),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clip(shape = RoundedCornerShape(4.dp)),
            placeholder = fallback,
            error = fallback,
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Center
        ) {
            // A blank name or address is left out instead of leaving an empty text line.
            if (!title.isNullOrBlank()) {
                Text(title, textAlign = TextAlign.Start, style = titleTextStyle(FontWeight.Medium))
            }
            if (!address.isNullOrBlank()) {
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = address,
                    textAlign = TextAlign.Start,
                    style = subtitleTextStyle(),
                )
            }
        }
        // lat and lng are strings. The route button appears only when the shop exists and both
        // coordinates are non-blank.
        if (shop != null && !longitude.isNullOrBlank() && !latitude.isNullOrBlank()) {
            Column(
                modifier = Modifier.noRippleClickable {
                    // Hands the shop's location to AttrsShop.openNavigation on tap, without a
                    // ripple.
                    AttrsShop.openNavigation(context, shop.location)
                },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    modifier = Modifier
                        .padding(bottom = 6.dp)
                        .size(24.dp),
                    painter = painterResource(R.drawable.ic_shop_route),
                    contentDescription = null,
                    tint = colorResource(R.color.color_branded),
                )
                Text(text = text, style = captionTextStyle())
            }
        }
    }
}

/**
 * Shows up to three reward cards, each gated on its own permission flag. Tapping a card writes
 * that card's title resource id into state. Because MutableStateFlow ignores a value equal to the
 * current one, tapping the same card again before dismissal emits nothing new.
 */
@Composable
fun ShopRewardsBlock(analytics: Analytics, shop: Shop?, state: MutableStateFlow<Int?>) {
    // A null shop or null permissions makes all three flags false, so the column is empty.
    val rewards = shop?.permissions

    val canShowRewards = rewards?.rewardRegular == true
    val canShowCashback = rewards?.rewardReceipt == true
    val canShowReceipt = rewards?.happyHours == true

    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
    ) {
        if (canShowRewards) {
            // The id written on tap is the same resource as the card's title, which lets the
            // receiver tell which card was chosen.
            ShopRewardItem(
                Modifier
                    .padding(bottom = 8.dp)
                    .noRippleClickable { state.value = R.string.ESTABLISHMENT_REWARD_BUTTON_TITLE },
                R.drawable.ic_remuneration,
                R.string.ESTABLISHMENT_REWARD_BUTTON_TITLE,
            )
        }
        if (canShowCashback) {
            ShopRewardItem(
                Modifier
                    .padding(bottom = 8.dp)
                    .noRippleClickable { state.value = R.string.ESTABLISHMENT_CASHBACK_BUTTON_TITLE },
                R.drawable.ic_cashback,
                R.string.ESTABLISHMENT_CASHBACK_BUTTON_TITLE,
            )
        }
        if (canShowReceipt) {
            ShopRewardItem(
                Modifier
                    .padding(bottom = 8.dp)
                    .noRippleClickable { state.value = R.string.ESTABLISHMENT_HAPPY_HOURS_BUTTON_TITLE },
                R.drawable.ic_shop_reward_receipt_logo,
                R.string.ESTABLISHMENT_HAPPY_HOURS_BUTTON_TITLE,
            )
        }
    }
}

/**
 * Shows an open-now or closed-now line, the shop's schedule text, and each pre-order work schedule
 * item with toString.
 */
@Composable
fun ShopScheduleBlock(shop: Shop?, configurator: Configurator?) {
    val schedule = shop?.schedule
    val preOrderAvailableWorkSchedule = shop?.permissions?.preOrderAvailableWorkSchedule

    RubricBackground(
        modifier = Modifier.padding(16.dp)
    ) {
        // Open or closed now, by the shop's pre-order work schedule.
        if (shop != null) {
            // Only OPENED counts as open. Every other status shows the closed text.
            val isOpened = shop.getPreOrderWorkScheduleStatus() == ShopPreOrderWorkScheduleStatus.OPENED
            Text(text = stringResource(if (isOpened) R.string.SHOP_OPEN_NOW else R.string.SHOP_CLOSED_NOW))
        }
        if (!schedule.isNullOrEmpty()) {
            Text(text = schedule)
        }
        // No RETAIL check here. In RETAIL the Schedule tab exists only when shop.schedule is
        // non-empty, so these items show only alongside that text.
        preOrderAvailableWorkSchedule.orEmpty().forEach { item ->
            Text(text = item.toString())
        }
    }
}

/**
 * Builds the visible tab titles from the shop, then shows a scrollable tab row linked to a
 * horizontal pager. A nested scroll connection passes upward scrolls to scrollState first.
 */
@Suppress("unused")
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ShopTabsBlock(
    analytics: Analytics,
    shop: Shop?,
    formatter: CurrencyFormatter,
    configurator: Configurator?,
    scrollState: androidx.compose.foundation.ScrollState,
    state: MutableStateFlow<Int?>,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    val options = shop?.permissions

    // Rebuilt on every composition in a fixed order: Schedule, Delivery Sum, Rewards, Contacts,
    // About Us. A null shop gives an empty list, so no tabs, pager or analytics appear.
    val tabs = mutableListOf<String>().let {
        if (shop != null) {
            it.apply {
                // In the RETAIL template, preOrderAvailableWorkSchedule alone do not add the Schedule tab, and the
                // Delivery Sum tab is never added.
                val isRetail = configurator?.getTemplate()?.name == "RETAIL"
                val contacts = shop.contacts
                // Uses isNullOrBlank, so a whitespace-only link does not count as a contact
                // detail.
                val hasContactDetails = !contacts?.facebookPageUrl.isNullOrBlank() ||
                    !contacts?.homePageUrl.isNullOrBlank() ||
                    !contacts?.instagramPageUrl.isNullOrBlank()

                // For example, with an empty schedule text but pre-order schedule items present,
                // the tab is added outside RETAIL and left out in RETAIL.
                if (!shop.schedule.isNullOrEmpty() || (!options?.preOrderAvailableWorkSchedule.isNullOrEmpty() && !isRetail)) {
                    add(context.getString(R.string.SCHEDULE))
                }
                // Needs non-empty possible prices, pre-order allowed, and delivery or takeaway
                // allowed, all outside RETAIL.
                if (options != null &&
                    !options.preOrderDeliveryPossiblePrices.isNullOrEmpty() &&
                    options.isPreOrderAllowed == true &&
                    (options.isDeliveryAllowed == true || options.isTakeawayAllowed == true) &&
                    !isRetail
                ) {
                    add(context.getString(R.string.DELIVERY_SUM))
                }
                if (options?.rewardRegular == true ||
                    options?.happyHours == true ||
                    options?.rewardReceipt == true
                ) {
                    add(context.getString(R.string.REWARDS))
                }
                // Requires a contacts object plus either a non-blank phone or at least one
                // non-blank link.
                if (contacts != null && (!contacts.phone.isNullOrBlank() || hasContactDetails)) {
                    add(context.getString(R.string.CONTACTS))
                }
                // About Us is added when the about text is non-blank. When it is blank, the tab is
                // added only if there are thumbnail photos.
                if (shop.about.isNullOrBlank()) {
                    if (!shop.thumbPhotoUrls.isNullOrEmpty()) {
                        add(context.getString(R.string.ABOUT_US))
                    }
                } else {
                    add(context.getString(R.string.ABOUT_US))
                }
            }
        } else {
            it
        }
    }.toList()

    // The page count lambda reads tabs.size, so the pager follows the current list.
    val pagerState = rememberPagerState { tabs.size }

    if (tabs.isNotEmpty()) {
        TabsAnalytics(tabs = tabs, page = pagerState.currentPage, analytics = analytics)

        // selectedIndex follows the pager's current page, so swiping also moves the tab highlight.
        // A tab tap animates the pager to that page.
        ScrollableTabLayout(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp)
                .fillMaxWidth(),
            selectedIndex = pagerState.currentPage,
            tabs = tabs,
            onTabSelected = { scope.launch { pagerState.animateScrollToPage(it) } },
        )

        // Lets the outer scroll consume upward scrolls before the pages do.
        val nestedScrollConnection = remember {
            object : NestedScrollConnection {
                /**
                 * A negative y is sent to the outer scrollState as a positive raw delta, and the
                 * amount it consumed is returned negated. For example, available.y = -30 with 10px
                 * of outer movement left returns Offset(0, -10), leaving -20 for the page.
                 * Positive deltas go wholly to the page.
                 */
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    val delta = available.y
                    return if (delta < 0) {
                        Offset(0f, -scrollState.dispatchRawDelta(-delta))
                    } else {
                        Offset.Zero
                    }
                }
            }
        }

        // beyondViewportPageCount equal to the tab count keeps every page composed. All pages are
        // built up front, and each page's state survives swiping.
        HorizontalPager(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(nestedScrollConnection),
            state = pagerState,
            beyondViewportPageCount = tabs.size,
            verticalAlignment = Alignment.Top,
        ) { page ->
            val schedule = stringResource(R.string.SCHEDULE)
            val deliverySum = stringResource(R.string.DELIVERY_SUM)
            val rewards = stringResource(R.string.REWARDS)
            val contacts = stringResource(R.string.CONTACTS)
            val aboutUs = stringResource(R.string.ABOUT_US)

            // Picks the page by title string, so a title that matches none of the five renders an
            // empty page. The About Us tab passes its own title as the grid heading.
            when (val tab = tabs.getOrNull(page)) {
                schedule -> ShopScheduleBlock(shop, configurator)
                deliverySum -> ShopDeliverySumBlock(shop, formatter)
                rewards -> ShopRewardsBlock(analytics, shop, state)
                contacts -> ShopContactsBlock(shop, analytics)
                aboutUs -> ShopAboutUsBlock(shop, tab)
            }
        }
    }
}
