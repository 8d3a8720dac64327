/*
 * Renders an article detail screen in Compose: ArticleScreen builds the toolbar, pull-to-refresh
 * and state switching, and ArticleContent draws the article card and the optional bonus button.
 * ArticleScreen picks what to show from viewModel.uiState, while ArticleContent reads the article
 * itself from the separate viewModel.article LiveData. Both functions talk back to the view model
 * only by assigning viewModel.event: UiEvent.LOAD for refresh, retry and after the login dialog,
 * and ArticleUiEvent.CollectBonuses for the bonus button. The isLogWithoutRegistration flag passes
 * from the screen to the content and decides whether a bonus tap collects bonuses or shows the
 * login dialog.
 */
package ua.com.wl.presentation.screens.article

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import kotlinx.coroutines.launch
import ua.com.wl.presentation.compose.common_view.ImageBlock
import ua.com.wl.presentation.compose.common_view.toolbar
import ua.com.wl.presentation.compose.custom_view.HtmlPadding
import ua.com.wl.presentation.compose.custom_view.HtmlView
import ua.com.wl.presentation.compose.custom_view.OverlapLayout
import ua.com.wl.presentation.compose.state_screen.state_detail_screen.StateDetailScreen
import ua.com.wl.presentation.compose.text_style.Text_12_Thin
import ua.com.wl.presentation.compose.text_style.Text_14_L
import ua.com.wl.presentation.compose.text_style.Text_14_Medium
import ua.com.wl.presentation.compose.text_style.Text_16_Medium
import ua.com.wl.presentation.compose.text_style.Text_Counter_Large
import ua.com.wl.presentation.compose.utils.semiBorderBottom
import ua.com.wl.presentation.compose.utils.semiBorderTop
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.views.stub_utils.Screen
import ua.com.wl.utils.DateTimeFormatter
import ua.com.wl.utils.showLoginWithoutRegistrationDialog

/**
 * The opt-in is needed because pullRefresh, rememberPullRefreshState and PullRefreshIndicator come
 * from the experimental material pull-refresh API, not material3.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ArticleScreen(
    viewModel: ArticleFragmentVM,
    controller: NavController?,
    isLogWithoutRegistration: Boolean,
) = run {
    // observeAsState recomposes the screen whenever the LiveData emits; its value is null before
    // the first emission and is passed to StateDetailScreen unchanged.
    val screenState = viewModel.uiState.observeAsState()
    // rememberSaveable keeps the refreshing flag across configuration changes; onRefresh sets it
    // to true and back to false inside the same call, so the indicator does not follow how long
    // the reload takes.
    val pullRefreshRefreshingState = rememberSaveable { mutableStateOf(false) }
    val pullRefreshState = rememberPullRefreshState(
        refreshing = pullRefreshRefreshingState.value,
        onRefresh = {
            pullRefreshRefreshingState.value = true
            viewModel.event.value = UiEvent.LOAD
            pullRefreshRefreshingState.value = false
        }
    )
    // colorResource must be read during composition, so the colour is resolved here and handed to
    // Scaffold as its container colour.
    val color = colorResource(id = R.color.color_background_primary)
    Scaffold(
        topBar = {
            toolbar(title = R.string.ARTICLE, onNavigationClick = { controller?.navigateUp() })
        },
        containerColor = color
    ) {
        // padding(it) applies the Scaffold inner padding so content starts below the toolbar, and
        // pullRefresh on the Box makes the whole area respond to the pull gesture.
        Box(
            Modifier
                .fillMaxSize()
                .padding(it)
                .pullRefresh(pullRefreshState)
        ) {
            // The loading slot is empty, so this call adds nothing of its own while loading; the
            // error action retries by sending the same LOAD event as pull-to-refresh.
            StateDetailScreen(
                state = screenState.value,
                screen = Screen.ARTICLE,
                loading = {},
                content = {
                    ArticleContent(viewModel, controller, isLogWithoutRegistration)
                },
                actionError = {
                    viewModel.event.value = UiEvent.LOAD
                }
            )

            // Declared after StateDetailScreen in the same Box, so the indicator is drawn on top
            // of the content at top centre.
            PullRefreshIndicator(
                refreshing = pullRefreshRefreshingState.value,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

/**
 * Every article field is read through a safe call, so a null article still composes: an empty
 * title, no description and no bonus block.
 */
@Composable
fun ArticleContent(
    viewModel: ArticleFragmentVM,
    controller: NavController?,
    isLogWithoutRegistration: Boolean,
) {
    // The context is kept for the login dialog; the coroutine scope is tied to this composition
    // and is cancelled when the content leaves it.
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val screenState = viewModel.article.observeAsState()

    // The date is formatted as date plus time on a 24-hour clock and then inserted into the
    // ARTICLE_DATE string resource below.
    val dateFormat = DateTimeFormatter.formatDate(
        dateString = screenState.value?.date,
        dateOnly = false,
        use12HourClock = false
    )
    val imageUrl = screenState.value?.image
    // This modifier gives the image a rounded top border and card fill; the column below adds the
    // matching bottom border, so image and text form one card.
    val modifier: Modifier = Modifier
        .padding(start = 16.dp, top = 16.dp, end = 16.dp)
        .semiBorderTop(
            strokeWidth = 2.dp,
            color = colorResource(id = R.color.color_thirty).copy(alpha = 0.7f),
            cornerRadiusDp = 10.dp,
            fillColor = colorResource(R.color.color_background_card_primary)
        )

    // The second argument of verticalScroll enables scrolling, so long articles scroll inside the
    // pull-refresh box.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState(), true),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // imageUrl may be null; it is passed together with the nullable controller to
        // articleImageClick.
        ImageBlock(
            modifier = modifier,
            imageUrl = imageUrl,
            onTap = { articleImageClick(imageUrl, controller) }
        )

        // The bottom border and the bottom-rounded background close the card opened by the image
        // block above.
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
                    shape = RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.ARTICLE_DATE, dateFormat),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 8.dp),
                style = Text_12_Thin(),
                textAlign = TextAlign.Center
            )

            Text(
                text = screenState.value?.title.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
                style = Text_16_Medium(fontWeight = FontWeight.Medium),
                textAlign = TextAlign.Center
            )

            // HTML text takes priority; the plain description is shown only when htmlDescription
            // is null or blank.
            if (!screenState.value?.htmlDescription.isNullOrBlank()) {
                // Tapping an image inside the HTML opens the web-view destination with that image
                // URL; with a null controller the tap does nothing.
                HtmlView(
                    modifier = Modifier.fillMaxSize(),
                    html = screenState.value?.htmlDescription.orEmpty(),
                    padding = HtmlPadding(4, 7, 7, 7),
                    onClickImage = { webUrl ->
                        controller?.navigate(
                            ArticleFragmentDirections.actionToWebView(
                                webUrl
                            )
                        )
                    }
                )
            } else {
                // The let only checks for a blank description; the Text reads the value from the
                // state again.
                screenState.value?.description.let {
                    if (!it.isNullOrBlank()) {
                        Text(
                            text = screenState.value?.description.orEmpty(),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                            style = Text_14_L()
                        )
                    }
                }
            }
        }

        // The bonus block appears only when hasBonuses is exactly true, so both null and false
        // hide it.
        if (screenState.value?.hasBonuses == true) {
            OverlapLayout(
                modifier = Modifier
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
                    .fillMaxWidth()
                    .height(48.dp),
                action = {
                    coroutineScope.launch {
                        // A user who is not in without-registration mode asks the view model to
                        // collect bonuses; otherwise the login dialog opens, and its callback
                        // sends LOAD so the article reloads.
                        if (isLogWithoutRegistration.not()) {
                            viewModel.event.value = ArticleUiEvent.CollectBonuses
                        } else {
                            showLoginWithoutRegistrationDialog(context) {
                                viewModel.event.value = UiEvent.LOAD
                            }
                        }
                    }
                },
            ) {
                Row(
                    modifier = Modifier.height(48.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Text(
                        text = stringResource(R.string.GET_BONUSES),
                        modifier = Modifier.padding(end = 8.dp),
                        style = Text_14_Medium(fontWeight = FontWeight.Medium)
                    )

                    // A null bonuses value shows as empty text next to the label instead of
                    // failing.
                    val text = screenState.value?.bonuses.orEmpty()
                    Text(
                        text = text,
                        modifier = Modifier.padding(end = 5.dp),
                        style = Text_Counter_Large(fontWeight = FontWeight.SemiBold)
                    )
                    // contentDescription is null because the coin icon is decorative next to the
                    // bonus amount.
                    Icon(
                        painter = painterResource(R.drawable.ic_coins),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = colorResource(id = R.color.color_text_secondary)
                    )
                }
            }
        }
    }
}
