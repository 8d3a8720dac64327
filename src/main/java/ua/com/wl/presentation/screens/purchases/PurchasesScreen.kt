/*
 * Builds the purchases screen: a scaffold with a notifications toolbar sits over a horizontal
 * pager. The pager shows the orders page and, outside the retail template, a second pre-orders
 * page chosen through a tab row. The page index lives in the view model's pageFlow. It is read to
 * seed the pager and written back whenever the visible page changes. Users logged in without
 * registration see a login prompt on every page, and the toolbar button opens the sign-out dialog
 * instead of notification history.
 */
package ua.com.wl.presentation.screens.purchases

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import kotlinx.coroutines.launch
import ua.com.wl.data.properties.Template
import ua.com.wl.presentation.compose.common_view.LoginWithoutRegistration
import ua.com.wl.presentation.compose.common_view.toolbarMainScreens
import ua.com.wl.presentation.compose.custom_view.TabLayout
import ua.com.wl.presentation.screens.purchases.orders.OrdersScreen
import ua.com.wl.presentation.screens.purchases.pre_orders.PreOrdersScreen
import ua.com.wl.utils.showLoginWithoutRegistrationDialog

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PurchasesScreen(
    viewModel: PurchasesFragmentVM,
    navController: NavController?,
    isLogWithoutRegistration: Boolean
) {
    val isRetailTemplate = viewModel.template.value == Template.RETAIL
    // The retail template gets a single page, so only page 0 (OrdersScreen) can appear and the tab
    // row is hidden.
    val pageCount = if (isRetailTemplate) 1 else 2
    val currentPage by viewModel.pageFlow.collectAsState()
    // initialPage is used only when the state is first remembered. Later values of pageFlow do not
    // move the pager; only pager-to-flow syncing is wired.
    val pagerState = rememberPagerState(initialPage = currentPage, pageCount = { pageCount })
    val profile by viewModel.profile.observeAsState()
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // Keyed on currentPage, so the effect restarts after each page change and emits the new index.
    // On first composition it emits the seeded value back.
    LaunchedEffect(pagerState.currentPage) {
        viewModel.pageFlow.emit(pagerState.currentPage)
    }

    Scaffold(
        topBar = {
            val toolbarImageRes = if ((profile?.unreadNotificationsCount ?: 0) > 0) {
                R.drawable.ic_menu_item_notifications_with_dot
            } else {
                R.drawable.ic_menu_item_notifications
            }
            toolbarMainScreens(toolbarImageRes) {
                if (!isLogWithoutRegistration) {
                    navController?.navigate(R.id.action_global_notifications_history)
                } else {
                    showLoginWithoutRegistrationDialog(context) { viewModel.signOut() }
                }
            }
        },
        containerColor = colorResource(id = R.color.color_background_primary)) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)) {

            // Reserves 56dp at the bottom so the pager content does not reach the screen edge.
            Column(modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 56.dp)) {
                if(!isRetailTemplate) {
                    // Both callbacks get the tapped tab index and animate the pager there. The
                    // resulting page change then reaches pageFlow through the LaunchedEffect.
                    TabLayout(modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                        selectedTab = pagerState.currentPage,
                        firstTitle = R.string.PURCHASES,
                        secondTitle = R.string.ORDERS,
                        onFirstClick = {
                            coroutineScope.launch { pagerState.animateScrollToPage(it) }
                        },
                        onSecondClick = {
                            coroutineScope.launch { pagerState.animateScrollToPage(it) }
                        }
                    )
                }

                // Setting beyondViewportPageCount to pageCount keeps every page composed off
                // screen, so switching tabs does not rebuild them. Swiping is disabled for retail,
                // where there is only one page.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.padding(top = 12.dp),
                    beyondViewportPageCount = pageCount,
                    userScrollEnabled = !isRetailTemplate
                ) { page ->
                    if(isLogWithoutRegistration){
                        LoginWithoutRegistration(
                            onLogin = {
                                viewModel.signOut()
                            }
                        )
                    } else {
                        // Indexes other than 0 and 1 render nothing, but pageCount is at most 2.
                        // For example, retail gives pageCount 1, so only page 0 can occur.
                        when (page) {
                            0 -> OrdersScreen(
                                viewModel = viewModel,
                                controller = navController
                            )
                            1 -> PreOrdersScreen(
                                viewModel = viewModel,
                                controller = navController
                            )
                        }
                    }
                }
            }
        }
    }
}
