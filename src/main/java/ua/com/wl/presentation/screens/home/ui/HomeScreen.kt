/*
 * Builds the home screen in Compose from the HomeFragmentVM. Its LiveData fields are observed as
 * State and its paging flows become lazy items collected on ioDispatcher. Click handlers are
 * attached once to the supplied novelties adapter, which receives shop offer pages from a one-time
 * effect. The privacy policy check runs only after a shop is loaded. The pull-refresh state, the
 * notifications toolbar and every observed value are then passed to HomeScreenContent, and a guest
 * session (loginWithoutRegistration) gets the login dialog in place of protected destinations.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.paging.compose.collectAsLazyPagingItems
import io.uployal.brokenbro.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import ua.com.wl.core.extensions.parseFloatOrZero
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.story.Story
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.presentation.Navigable
import ua.com.wl.presentation.compose.common_view.toolbarMainScreens
import ua.com.wl.presentation.screens.home.HomeFragmentVM
import ua.com.wl.presentation.screens.home.ui.novelties.HomeOffersNoveltiesAdapter
import ua.com.wl.utils.ioDispatcher
import ua.com.wl.utils.showLoginWithoutRegistrationDialog

// Opens the privacy policy update screen once when the profile's accepted version is older than the latest one.
@Composable
fun CheckPrivacyPolicyVersion(profile: Profile?, prefs: BusinessInfoPrefs?,
                              controller: NavController?) {
    // Saved with rememberSaveable, so the flag survives recomposition and configuration changes
    // and the redirect fires at most once while this composable stays composed.
    val isChecked = rememberSaveable { mutableStateOf(false) }

    // Keyed on profile and prefs, so the check runs again when either one arrives after starting
    // as null.
    LaunchedEffect(profile, prefs) {
        if (!isChecked.value && profile != null && prefs != null) {
            val privacyPolicyUrl = prefs.privacyPolicyUrl
            val latestPrivacyPolicyVersion = prefs.privacyPolicyVersion
            val currentPrivacyPolicyVersion = profile.privacyPolicyVersion
            // The versions are compared as floats rather than strings, so "10" against "9" gives
            // 10 > 9 and navigates, while "1.5" against "1.5" does not; an empty URL or latest
            // version skips the redirect.
            if (!latestPrivacyPolicyVersion.isNullOrEmpty() && !privacyPolicyUrl
                    .isNullOrEmpty() &&
                    latestPrivacyPolicyVersion.parseFloatOrZero() > currentPrivacyPolicyVersion.parseFloatOrZero()
            ) {
                // Set before navigating so that a later restart of the effect with new keys cannot
                // open the screen a second time.
                isChecked.value = true
                controller?.navigate(R.id.updatePrivacyPolicy)
            }
        }
    }
}

@Composable
@OptIn(ExperimentalMaterialApi::class)
fun HomeScreen(viewModel: HomeFragmentVM, data: LiveData<Boolean>?,
               controller: NavController?, navigable: Navigable?,
               homeOffersNoveltiesAdapter: HomeOffersNoveltiesAdapter) {

    // Each observed value is null until its LiveData first emits, and everything downstream must
    // handle that.
    val rank = viewModel.rankLive.observeAsState()
    val loyalty = viewModel.loyaltyLive.observeAsState()
    val shop = viewModel.shopLive.observeAsState()
    val checkShopCityState = viewModel.shopCityLive.observeAsState()
    val profile = viewModel.profileLive.observeAsState()
    val businessInfoPrefs = viewModel.businessDataLive.observeAsState()
    val isNoInternetConnection = rememberSaveable { mutableStateOf(false) }
    val countSocialProjects=viewModel.socialProjectCountLive.observeAsState()
    // The mutable box keeps a Job across recompositions without being State, so replacing the job
    // never triggers a recomposition; HomeScreenContent shares the same box.
    val buyDialogJob = remember { Ref.ObjectRef<Job?>() }
    val stories = viewModel.storiesLive.observeAsState()

    val context = LocalContext.current
    val mainScope = rememberCoroutineScope()
    // Rebuilt on every recomposition; it is shared by the toolbar, the novelties handlers and the
    // content.
    val showLoginWithoutRegistrationDialog = { showLoginWithoutRegistrationDialog(context, LoginDialogSignOut(viewModel)) }
    val checkShopWorkSchedule =
        mainScope.checkShopWorkSchedule(businessInfoPrefs, context, viewModel, shop)

    val newsFlow = viewModel.newsFeedPages
    val lazyNewsItems = newsFlow.collectAsLazyPagingItems(ioDispatcher)

    val offersFlow = viewModel.overallPromotionsPages
    val lazyOffersItems = offersFlow.collectAsLazyPagingItems(ioDispatcher)

    val cashbackFlow = viewModel.cashBackPromotionsPages
    val lazyCashbackItems = cashbackFlow.collectAsLazyPagingItems(ioDispatcher)

    val discountsFlow = viewModel.discountPromotionsPages
    val lazyDiscountsItems = discountsFlow.collectAsLazyPagingItems(ioDispatcher)

    val couponsFlow = viewModel.couponsPages
    val lazyCouponsItems = couponsFlow.collectAsLazyPagingItems(ioDispatcher)
    // Read as a plain value on each recomposition rather than observed, so a change shows only
    // when something else recomposes.
    val shouldProcessLoginWithoutRegistration = viewModel.loginWithoutRegistration

    // remember has no keys, so the handlers are attached to the adapter once. They keep the first
    // controller and callbacks, but they read the shop through its State, so they see the current
    // shop.
    val noveltiesAdapter = remember {
        homeOffersNoveltiesAdapter.apply {
            onOfferClick = NoveltiesOpenOffer(controller, shop)
            onShopClick = NoveltiesOfferClick(
                shouldProcessLoginWithoutRegistration,
                checkShopWorkSchedule, viewModel, showLoginWithoutRegistrationDialog, shop
            )
            onCatalogClick = NoveltiesDecrementPreOrder(viewModel, shop)
        }
    }

    // Starts as null, so the first frame has no load state for the novelties list.
    val collectAsState = noveltiesAdapter.loadStateFlow.collectAsState(initial = null)

    // Runs once for the lifetime of this composition; collectLatest cancels a pending submitData
    // when a newer PagingData arrives.
    LaunchedEffect(Unit) {
            viewModel.shopOffersPages
                .collectLatest { noveltiesAdapter.submitData(it) }
        }

    if (shop.value != null) {
            CheckPrivacyPolicyVersion(
                profile.value,
                businessInfoPrefs.value,
                controller
            )
        }

    val refreshing = rememberSaveable { mutableStateOf(false) }
    // A new HomeRefresh is built on each recomposition, while refreshing.value drives the
    // indicator; the same refreshing state also goes to HomeScreenContent.
    val state = rememberPullRefreshState(refreshing.value, HomeRefresh(
        viewModel,
        lazyNewsItems,
        noveltiesAdapter, lazyOffersItems,
        lazyCashbackItems,
        lazyDiscountsItems,
        lazyCouponsItems, refreshing
    ))

    Scaffold(
        topBar = {
            toolbarMainScreens(
                profile.value?.unreadNotificationsCount?.let {
                    // For example, an unread count of 3 shows the dotted icon, while 0 or a null
                    // profile or count shows the plain icon.
                    if (it > 0) R.drawable.ic_menu_item_notifications_with_dot
                    else R.drawable.ic_menu_item_notifications
                } ?:
                R.drawable.ic_menu_item_notifications,
                false) {
                // A guest session sees the login dialog instead of the notifications history.
                if (!shouldProcessLoginWithoutRegistration)
                    controller?.navigate(R.id.action_global_notifications_history)
                else showLoginWithoutRegistrationDialog()
            }
        },
        containerColor = colorResource(R.color.color_background_primary)
    ) { padding ->
        HomeScreenContent(
            padding,
            state,
            viewModel.configurator,
            viewModel,
            shouldProcessLoginWithoutRegistration,
            viewModel.currencyFormatter,
            navigable,
            isNoInternetConnection,
            lazyNewsItems,
            noveltiesAdapter,
            lazyOffersItems,
            lazyCashbackItems,
            lazyDiscountsItems,
            lazyCouponsItems,
            data,
            profile,
            loyalty,
            controller,
            showLoginWithoutRegistrationDialog,
            checkShopCityState,
            shop,
            businessInfoPrefs,
            stories,
            buyDialogJob,
            mainScope,
            countSocialProjects,
            collectAsState,
            refreshing
        )
    }
}
