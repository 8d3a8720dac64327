/*
 * Shows social projects on two swipeable tabs, with active projects on page 0 and finished ones on
 * page 1, under a toolbar whose back action navigates up. Both paging flows from the view model
 * are collected into lazy paging items once, at the top of the screen. One pager state links the
 * tab strip and the pager in both directions: the current page selects the tab, and tab clicks
 * animate the pager to a page.
 */
package ua.com.wl.presentation.screens.social_project.social_projects

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.paging.compose.collectAsLazyPagingItems
import io.uployal.brokenbro.R
import kotlinx.coroutines.launch
import ua.com.wl.presentation.compose.common_view.toolbar
import ua.com.wl.presentation.compose.custom_view.TabLayout
import ua.com.wl.utils.ioDispatcher

@Composable
fun SocialProjectsScreen(viewModel: SocialProjectsFragmentVM, navController: NavController?) {

    // The page count of 2 must match the indexes handled in the `when` below; a page outside 0 and
    // 1 would render nothing.
    val pagerState = rememberPagerState { 2 }
    val coroutineScope = rememberCoroutineScope()

    // Collected outside the pager, so each list's paging items belong to the screen rather than to
    // a pager page, and the collection runs with `ioDispatcher` as its context.
    val pagingDataActiveSocialProjects =
        viewModel.activeProjects.collectAsLazyPagingItems(ioDispatcher)
    val pagingDataFinishedSocialProjects =
        viewModel.finishedProjects.collectAsLazyPagingItems(ioDispatcher)

    // With a null `navController`, the `?.` call makes the toolbar's back action do nothing.
    Scaffold(
        topBar = {
            toolbar(
                title = R.string.SOCIAL_PROJECTS_VC_TITLE,
                { navController?.navigateUp() }
            )
        },
        containerColor = colorResource(id = R.color.color_background_primary),
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each click handler scrolls the pager to the index the tab layout passes, launched in
            // the remembered scope because `animateScrollToPage` suspends.
            TabLayout(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp),
                selectedTab = pagerState.currentPage,
                firstTitle = R.string.ACTIVE_SOCIAL_PROJECTS,
                secondTitle = R.string.FINISHED_SOCIAL_PROJECTS,
                onFirstClick = { coroutineScope.launch { pagerState.animateScrollToPage(it) } },
                onSecondClick = { coroutineScope.launch { pagerState.animateScrollToPage(it) } }
            )

            // With `beyondViewportPageCount` set to 2, both pages stay composed while off screen.
            HorizontalPager(state = pagerState, beyondViewportPageCount = 2) { page ->
                when (page) {
                    0 -> {
                        // The string passed with each list is shown as its empty-state title.
                        SocialProjectsListScreen(pagingDataActiveSocialProjects, stringResource(id = R.string.NO_ACTIVE_SOCIAL_PROJECTS_TITLE), navController)
                    }
                    1 -> {
                        SocialProjectsListScreen(pagingDataFinishedSocialProjects, stringResource(id = R.string.NO_FINISHED_SOCIAL_PROJECTS_TITLE), navController)
                    }
                }
            }
        }
    }
}
