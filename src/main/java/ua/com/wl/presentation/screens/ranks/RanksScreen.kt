/*
 * Builds the Compose screen for a list of ranks. RanksScreen observes the rank list from its view
 * model, wraps it in a pull-to-refresh box and hands it to RanksContent. RanksContent picks a
 * starting page from the id argument and drives two horizontal pagers over the same list: a strip
 * of round badges drawn by RankItem and full detail pages drawn by RankDetail, with a summary card
 * of the current rank above them. The two pagers share a scroll flag and a requested-page state
 * that both pass through rankPageEffect. RankDetail shows either RankCriteria, which turns each
 * nonzero requirement into a card, or the RankLock stub. A click on a criterion card sends its
 * container back up to RanksScreen.
 */
package ua.com.wl.presentation.screens.ranks

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.uployal.brokenbro.R
import ua.com.wl.core.extensions.parseIntOrZero
import ua.com.wl.dlp.core.extensions.parseIntOrZero
import ua.com.wl.dlp.data.api.responses.consumer.rank.RankResponse
import ua.com.wl.dlp.data.api.responses.embedded.consumer.rank.RankSelectionCriteriaDto
import ua.com.wl.dlp.data.db.entities.consumer.rank.RankSelectionCriteriaContainer
import ua.com.wl.dlp.data.db.entities.consumer.rank.criteriaProgress
import ua.com.wl.presentation.Navigable
import ua.com.wl.presentation.compose.custom_view.CircularProgressBar
import ua.com.wl.presentation.compose.text_style.boldTextStyle
import ua.com.wl.presentation.compose.text_style.captionTextStyle
import ua.com.wl.presentation.compose.text_style.semiBoldTextStyle
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.presentation.compose.utils.coilImageLoader

/**
 * Draws the summary card for the rank flagged as current. RanksContent shows it only when such a
 * rank exists and passes a modifier that requests that rank's page on click. The caller's modifier
 * is applied before the padding, so the click area also covers the margin around the card.
 */
@Composable
fun CurrentRank(
    modifier: Modifier,
    response: RankResponse,
) {
    // Padding comes before background, so the 16 by 8 dp margin stays outside the rounded card
    // colour.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            )
            .background(
                color = colorResource(id = R.color.color_background_card_primary),
                shape = RoundedCornerShape(
                    dimensionResource(id = R.dimen.surface_corner_radius_10dp)
                )
            )
    ) {
        // FillBounds stretches the decorative drawable to the card's bounds and ignores its aspect
        // ratio.
        Image(
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
            painter = painterResource(id = R.drawable.ic_current_rank_block_background),
            contentDescription = null
        )
        // The Column is placed after the Image in the same Box, so the texts are drawn on top of
        // the background drawable.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                style = titleTextStyle(),
                textAlign = TextAlign.Start,
                text = stringResource(id = R.string.ACHIEVED_RANK_TITLE),
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The name and the cashback each take half the row by weight. A long name is cut
                // to one line with an ellipsis and does not push the cashback aside.
                Text(
                    modifier = Modifier.weight(1f),
                    style = semiBoldTextStyle(weight = FontWeight.Bold),
                    textAlign = TextAlign.Start,
                    text = response.name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The cashback value is inserted into the string resource as its format argument.
                Text(
                    modifier = Modifier.weight(1f),
                    style = titleTextStyle(),
                    textAlign = TextAlign.End,
                    text = stringResource(
                        id = R.string.CURRENT_RANK_CASHBACK,
                        response.rewards.cashback
                    ),
                )
            }
        }
    }
}

/**
 * Wraps one criterion in a rounded card with a slight elevation. criteriaItemContent draws the
 * inside from the same container.
 */
@Composable
fun ItemCriteria(modifier: Modifier, container: RankSelectionCriteriaContainer) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.surface_corner_radius_10dp)),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.color_background_card_primary)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        content = {
            criteriaItemContent(container)
        }
    )
}

/**
 * Turns the rank's selection criteria into a grid of cards in a fixed order: days registered,
 * accumulated bonuses, payments in money, payments in bonuses, payment count, order comments,
 * referrals, accumulated cashback, filled profile. A criterion is shown only when its required
 * value is present and not zero. Except for payments in money, its current value must be present
 * too. The list is rebuilt on every recomposition.
 */
@Composable
fun RankCriteria(
    modifier: Modifier,
    rank: RankResponse,
    onItemClick: (RankSelectionCriteriaContainer) -> Unit
) {

    // This is null when the rank has no criteria. Every safe call below then yields null, the list
    // stays empty and only an empty Column is laid out.
    val criteria: RankSelectionCriteriaDto? = rank.selectionCriteria

    val list = mutableListOf<RankSelectionCriteriaContainer>().apply {

        // For an available rank, each card gets the raw current value as its progress. Otherwise
        // the progress comes from criteriaProgress, given the current and the required value.
        // Example: with 30 days required and 12 done, the progress is 12 when the rank is
        // available and criteriaProgress(12, 30) when it is not.
        val achieved = rank.isAvailable

        // A required value of zero counts as no requirement and is skipped. A null required or
        // current value is skipped as well.
        val staff = criteria?.daysRegistered?.required?.toInt()
        val staffCurrent = criteria?.daysRegistered?.current?.toInt()
        if (staff != null && staffCurrent != null) {
            if (staff != 0) {
                add(
                    RankSelectionCriteriaContainer(
                        title = R.string.DAYS_REGISTERED,
                        progress = if (achieved) staffCurrent else criteriaProgress(
                            criteria = staffCurrent,
                            complete = staff
                        ),
                        criteria = staff
                    )
                )
            }
        }

        val bonus = criteria?.accumulatedBonusesAmount?.required?.toInt()
        val bonusCurrent = criteria?.accumulatedBonusesAmount?.current?.toInt()
        if (bonus != null && bonusCurrent != null) {
            if (bonus != 0) {
                add(
                    RankSelectionCriteriaContainer(
                        title = R.string.ACCUMULATED_BONUSES_AMOUNT,
                        progress = if (achieved) bonusCurrent else criteriaProgress(
                            criteria = bonusCurrent,
                            complete = bonus
                        ),
                        criteria = bonus
                    )
                )
            }
        }

        // A missing current amount counts as zero
        val payment = criteria?.paymentsInMoneyAmount?.required?.parseIntOrZero()
        val paymentCurrent = criteria?.paymentsInMoneyAmount?.current.parseIntOrZero()
        // Here only the required amount decides inclusion. A null required value skips the card,
        // and a parsed value must also be nonzero to pass the next check.
        if (payment != null) {
            if (payment != 0) {
                add(
                    RankSelectionCriteriaContainer(
                        title = R.string.PAYMENTS_IN_MONEY_AMOUNT,
                        progress = if (achieved) paymentCurrent else criteriaProgress(
                            criteria = paymentCurrent,
                            complete = payment
                        ),
                        criteria = payment
                    )
                )
            }
        }

        val paymentBonus = criteria?.paymentsInBonusesAmount?.required?.toInt()
        val paymentBonusCurrent = criteria?.paymentsInBonusesAmount?.current?.toInt()
        if (paymentBonus != null && paymentBonusCurrent != null) {
            if (paymentBonus != 0) {
                add(
                    RankSelectionCriteriaContainer(
                        title = R.string.PAYMENTS_IN_BONUSES_AMOUNT,
                        progress = if (achieved) paymentBonusCurrent else criteriaProgress(
                            criteria = paymentBonusCurrent,
                            complete = paymentBonus
                        ),
                        criteria = paymentBonus
                    )
                )
            }
        }

        val paymentCount = criteria?.paymentCount?.required?.toInt()
        val paymentCountCurrent = criteria?.paymentCount?.current?.toInt()
        if (paymentCount != null && paymentCountCurrent != null) {
            if (paymentCount != 0) {
                add(
                    RankSelectionCriteriaContainer(
                        title = R.string.PAYMENT_COUNT,
                        progress = if (achieved) paymentCountCurrent else criteriaProgress(
                            criteria = paymentCountCurrent,
                            complete = paymentCount
                        ),
                        criteria = paymentCount
                    )
                )
            }
        }

        val orderCommentCount = criteria?.orderCommentCount?.required?.toInt()
        val orderCommentCountCurrent = criteria?.orderCommentCount?.current?.toInt()
        if (orderCommentCount != null && orderCommentCountCurrent != null) {
            if (orderCommentCount != 0) {
                add(
                    RankSelectionCriteriaContainer(
                        title = R.string.ORDER_COMMENT_COUNT,
                        progress = if (achieved) orderCommentCountCurrent else criteriaProgress(
                            criteria = orderCommentCountCurrent,
                            complete = orderCommentCount
                        ),
                        criteria = orderCommentCount
                    )
                )
            }
        }

        val refCount = criteria?.referralCount?.required?.toInt()
        val refCountCurrent = criteria?.referralCount?.current?.toInt()
        if (refCount != null && refCountCurrent != null) {
            if (refCount != 0) {
                add(
                    RankSelectionCriteriaContainer(
                        title = R.string.REFERRAL_COUNT,
                        progress = if (achieved) refCountCurrent else criteriaProgress(
                            criteria = refCountCurrent,
                            complete = refCount
                        ),
                        criteria = refCount
                    )
                )
            }
        }

        val cashbackCount = criteria?.accumulatedCashBackAmount?.required?.toInt()
        val cashbackCountCurrent = criteria?.accumulatedCashBackAmount?.current?.toInt()
        if (cashbackCount != null && cashbackCountCurrent != null) {
            if (cashbackCount != 0) {
                add(
                    RankSelectionCriteriaContainer(
                        title = R.string.ACCUMULATED_CASH_BACK_AMOUNT,
                        progress = if (achieved) cashbackCountCurrent else criteriaProgress(
                            criteria = cashbackCountCurrent,
                            complete = cashbackCount
                        ),
                        criteria = cashbackCount
                    )
                )
            }
        }

        // Booleans become Ints through compareTo(false): true gives 1 and false gives 0. The card
        // therefore appears only when the profile is required (1), and its progress is 0 or 1 out
        // of 1. With required true and current false, a rank that is not available gets
        // criteriaProgress(0, 1).
        val filledProfile = criteria?.profileDataFilled?.required?.compareTo(false)
        val filledProfileCurrent = criteria?.profileDataFilled?.current?.compareTo(false)
        if (filledProfile != null && filledProfileCurrent != null) {
            if (filledProfile != 0) {
                add(
                    RankSelectionCriteriaContainer(
                        title = R.string.PROFILE_DATA_FILLED,
                        progress = if (achieved) filledProfileCurrent else criteriaProgress(
                            criteria = filledProfileCurrent,
                            complete = filledProfile
                        ),
                        criteria = filledProfile
                    )
                )
            }
        }
    }

    // The caller's modifier carries the padding, and fillMaxSize is added after it.
    Column(
        modifier = modifier.fillMaxSize()
    ) {
        // Two criteria per row
        list.chunked(2).forEach { criteriaList ->
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Each card gets a click handler without a ripple that reports its container to
                // onItemClick. The interaction source is remembered separately for each card
                // position.
                criteriaList.forEach { container ->
                    ItemCriteria(
                        modifier = Modifier
                            .padding(2.dp)
                            .weight(1f)
                            .clickable(
                                indication = null,
                                interactionSource = remember { MutableInteractionSource() }) {
                                onItemClick(container)
                            },
                        container = container
                    )
                }
                // Five criteria give rows of 2, 2 and 1. The spacer takes the empty half, so a
                // lone card keeps half the width instead of stretching across the row.
                if (criteriaList.size < 2) Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}

/**
 * Stub that RankDetail shows in place of the criteria grid for a rank that is not available,
 * current or achieved. It is a 250 dp lock picture with a centred caption below it.
 */
@Composable
fun RankLock(
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            modifier = Modifier.size(250.dp),
            painter = painterResource(id = R.drawable.ic_stub_lock_rank),
            contentDescription = null
        )
        Text(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            style = captionTextStyle(),
            textAlign = TextAlign.Center,
            text = stringResource(id = R.string.RANK_LOCKED_MESSAGE),
        )
    }
}

/**
 * Entry composable for the screen. It observes the ranks and warnings from the view model and
 * keeps its UI flags in saveable state, so they survive configuration changes. The pager content
 * sits under a top bar inside a pull-to-refresh box.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun RanksScreen(
    viewModel: RanksFragmentVM,
    id: Long,
    controller: NavController,
    navigable: Navigable
) {

    // This is null until the LiveData first emits. Until then the content gets an empty list and
    // both pagers start with zero pages.
    val ranks = viewModel.ranks.observeAsState()

    val refreshing = rememberSaveable { mutableStateOf(false) }

    val showRanksInfo = rememberSaveable { mutableStateOf(false) }

    val showRanksCriteriaInfo = rememberSaveable { mutableStateOf(false) }

    // Holds the last criterion card the user clicked. RanksContent writes to it through
    // onItemClick.
    val rankCriteria = rememberSaveable { mutableStateOf<RankSelectionCriteriaContainer?>(null) }


    val availableRankWarning = viewModel.availableRankWarning.observeAsState()
    val rankConfirmWarning = viewModel.rankConfirmWarning.observeAsState()

    // The view model receives the refreshing state holder itself, not a callback. The indicator
    // follows whatever value is written into that holder.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing.value,
        onRefresh = { viewModel.refresh(refreshing) }
    )

    // rankTopBar gets the showRanksInfo holder, so the bar can change that flag. The body is
    // padded by the Scaffold's insets before pullRefresh, so the pull gesture and the indicator
    // start below the bar.
    Scaffold(
        containerColor = colorResource(id = R.color.color_background_primary),
        topBar = {
            rankTopBar(controller, showRanksInfo)
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .pullRefresh(pullRefreshState)
        ) {
            // id decides which rank the pagers open on; see the page choice in RanksContent.
            RanksContent(
                list = ranks.value ?: emptyList(),
                id = id,
                onItemClick = {
                    rankCriteria.value = it
                }
            )
            // Placed after the content in the same Box, so the indicator overlays the top of the
            // pagers.
            PullRefreshIndicator(
                refreshing = refreshing.value,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

/**
 * Detail page for one rank. It shows the name, a subtitle chosen by whether the rank is current or
 * achieved, a cashback and bonuses bar, an optional description, and then either the criteria grid
 * or the lock stub.
 */
@ExperimentalFoundationApi
@Composable
fun RankDetail(
    modifier: Modifier,
    response: RankResponse,
    onItemClick: (RankSelectionCriteriaContainer) -> Unit
) {

    // isAchieved combines current and achieved, while achieved below holds isAvailable. The names
    // are easy to mix up, and the branches below depend on both.
    val isAchieved = response.isCurrent ||
            response.isAchieved

    val achieved = response.isAvailable

    val title = if (isAchieved) {
        R.string.ACHIEVED_RANK_SUBTITLE
    } else {
        R.string.FOR_ACHIEVING_RANK_SUBTITLE
    }

    val color = if (isAchieved) {
        R.color.color_text_primary
    } else {
        R.color.color_text_grey
    }

    val bonuses = response.rewards.bonuses

    val bonusesDescription = response.description

    // Criteria are shown for a rank that is available, current or achieved. Only a rank with none
    // of the three flags gets RankLock.
    val showCriteria = achieved || isAchieved

    // The minimum height is half the screen height in dp. On an 800 dp tall screen each page is at
    // least 400 dp, even when it has few items.
    val height = LocalConfiguration.current.screenHeightDp * 0.5f

    Column(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = height.dp)
    ) {

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            style = boldTextStyle(fontWeight = FontWeight.Bold),
            textAlign = TextAlign.Center,
            text = response.name,
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, start = 16.dp, end = 16.dp),
            style = titleTextStyle(),
            textAlign = TextAlign.Center,
            text = stringResource(id = title),
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, start = 16.dp, end = 16.dp)
                .background(
                    color = colorResource(id = R.color.color_separator_large),
                    shape = RoundedCornerShape(8.dp)
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 9.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.padding(end = 8.dp),
                    style = bodyTextStyle().copy(color = colorResource(id = color)),
                    textAlign = TextAlign.Center,
                    text = stringResource(
                        id = R.string.RANK_CASHBACK,
                        response.rewards.cashback
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                // The lock beside the cashback appears only when bonuses is null and the rank is
                // either locked (criteria hidden) or available. Locked with no bonuses shows it,
                // and available with no bonuses shows it. A rank that is current or achieved but
                // not available never shows it here.
                if (!showCriteria || achieved) {
                    if (bonuses == null) {
                        Icon(
                            modifier = Modifier.size(16.dp),
                            painter = painterResource(id = R.drawable.ic_lock),
                            contentDescription = null,
                            tint = colorResource(
                                id = R.color.color_text_grey
                            )
                        )
                    }
                }
            }

            // With bonuses present, the bar splits into two halves. A lock separates them for a
            // rank that is neither current nor achieved, and a 16 dp divider separates them for
            // one that is. The bonuses text takes the second half by weight.
            if (bonuses != null) {
                if (isAchieved.not()) {
                    Icon(
                        modifier = Modifier.size(16.dp),
                        painter = painterResource(id = R.drawable.ic_lock),
                        contentDescription = null,
                        tint = colorResource(
                            id = R.color.color_text_grey
                        )
                    )
                } else {
                    VerticalDivider(
                        modifier = Modifier.height(16.dp),
                        thickness = 1.dp,
                        color = colorResource(
                            id = R.color.color_text_grey
                        )
                    )
                }
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = 9.dp),
                    style = bodyTextStyle().copy(
                        color = colorResource(id = color)
                    ),
                    textAlign = TextAlign.Center,
                    text = stringResource(
                        id = R.string.RANK_BONUSES,
                        bonuses
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }

        // isNullOrBlank rules out both null and whitespace-only descriptions, which is what the
        // non-null assertion below relies on.
        if (bonusesDescription.isNullOrBlank().not()) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, start = 16.dp, end = 16.dp),
                style = semiBoldTextStyle(),
                textAlign = TextAlign.Center,
                text = bonusesDescription!!,
            )
        }

        // onItemClick is passed through unchanged, so criterion clicks inside the detail pager
        // reach RanksScreen.
        if (showCriteria) {
            RankCriteria(
                Modifier.padding(14.dp),
                rank = response,
                onItemClick = onItemClick
            )
        } else {
            RankLock(modifier = Modifier.padding(16.dp))
        }

    }
}

/**
 * Round badge for one rank in the head pager. A 150 dp circle holds a progress ring, the rank
 * image is inset at 130 dp, leaving a 10 dp ring on each side, and a corner badge is optional.
 */
@ExperimentalFoundationApi
@Composable
fun RankItem(
    modifier: Modifier,
    response: RankResponse
) {

    val context = LocalContext.current

    // Locked means none of available, current or achieved is set, and frozen means current or
    // achieved. The two can never both hold. An available rank that is neither current nor
    // achieved is neither locked nor frozen, so it gets no corner badge.
    val isLocked = !response.isAvailable &&
            !response.isCurrent &&
            !response.isAchieved

    val isFrozen = response.isCurrent ||
            response.isAchieved

    // A locked rank always draws an empty ring, whatever progress the response carries.
    val progress = if (isLocked) {
        0f
    } else {
        response.progress
    }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.size(150.dp)
        ) {

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = colorResource(id = R.color.color_background_card_primary),
                        shape = CircleShape
                    )
            ) {
                CircularProgressBar(
                    modifier = Modifier.fillMaxSize(),
                    progress = progress
                )

                // The Coil request is built from the rank's image URL. The placeholder and the
                // error image below both use the same no-image drawable.
                val bitmap =
                    ImageRequest.Builder(context)
                        .data(response.imageUrl)
                        .build()


                // A locked rank's picture is drawn at 60 percent opacity. The clip and the
                // circular background give a filled circle behind images that are loading or
                // transparent.
                AsyncImage(
                    modifier = Modifier
                        .size(130.dp)
                        .clip(CircleShape)
                        .background(
                            color = colorResource(id = R.color.color_background_card_thirty),
                            shape = CircleShape
                        )
                        .align(Alignment.Center)
                        .alpha(if (isLocked) 0.6f else 1f),
                    imageLoader = coilImageLoader(context),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                    model = bitmap,
                    placeholder = painterResource(id = R.drawable.pic_no_image),
                    error = painterResource(id = R.drawable.pic_no_image)
                )

                if (isFrozen || isLocked) {

                    val color = if (isFrozen) {
                        colorResource(id = R.color.color_background_card_thirty)
                    } else {
                        colorResource(id = R.color.color_background_card_thirty)
                    }

                    val tint = if (isFrozen) {
                        colorResource(id = R.color.color_branded)
                    } else {
                        colorResource(id = R.color.color_text_grey)
                    }

                    // A frozen rank gets a tick tinted with the branded colour, and a locked rank
                    // gets a grey lock.
                    val icon = if (isFrozen) {
                        R.drawable.ic_circle_tick
                    } else {
                        R.drawable.ic_lock
                    }

                    // The badge is aligned to the bottom end of the 150 dp box and drawn last, so
                    // it overlaps the image. A shadow with clip set to false lets the shadow
                    // spread past the circle's edge.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .size(48.dp)
                            .shadow(4.dp, CircleShape, clip = false)
                            .background(
                                color = color,
                                shape = CircleShape
                            )
                    ) {
                        Icon(
                            modifier = Modifier
                                .size(32.dp)
                                .align(Alignment.Center),
                            painter = painterResource(id = icon),
                            contentDescription = null,
                            tint = tint
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lays out the body of the screen. It chooses the starting page, builds two pagers over the same
 * list that are linked through rankPageEffect, and places the current-rank card above them.
 */
@ExperimentalFoundationApi
@Composable
fun RanksContent(
    list: List<RankResponse>,
    id: Long,
    onItemClick: (RankSelectionCriteriaContainer) -> Unit
) {

    // Index of the rank whose id matches. No match gives -1, which takeIf turns into 0.
    val last = list.indexOfFirst {
        it.id == id
    }.takeIf {
        it >= 0
    } ?: 0

    // Both indices are -1 when no rank carries the flag; the choice of the initial page below
    // handles that case.
    val active = list.indexOfFirst {
        it.isCurrent
    }

    val complete = list.indexOfFirst {
        it.isNext
    }

    // Id -2 opens the current rank, -1 the first rank flagged as next
    val initial = when (id) {
        -2L -> if (active == -1) 0 else active
        -1L -> {
            // Example with five ranks, index 2 current and index 3 next: id -2 opens page 2, id -1
            // opens page 3, an id matching the rank at index 4 opens page 4, and an unmatched id
            // opens page 0. With no next rank, -1 falls back to the current rank, then to page 0.
            if (complete != -1) {
                complete
            } else if (active == -1) {
                0
            } else {
                active
            }
        }
        else -> last
    }

    // getOrNull gives null for index -1, so without a current rank the summary card is not drawn.
    val currentHigh = list.getOrNull(index = active)

    // Two states with the same start page and page count: this one drives the badge strip, the
    // next one the detail pages.
    val pagerStateHead = rememberPagerState(
        initialPage = initial,
        pageCount = { list.size }
    )

    val pagerState = rememberPagerState(
        initialPage = initial,
        pageCount = { list.size }
    )

    // Requested page, set by a click on the summary card or on a badge. It is a key of both
    // effects, so a change restarts them. Writing the value it already holds leaves the state
    // unchanged and restarts nothing.
    val pageEventTriggered = remember { mutableStateOf<Int?>(null) }

    // Shared by both pagers as userScrollEnabled, so one value enables or disables swiping on
    // both. rankPageEffect also receives this holder.
    val isScrollEnabled = remember { mutableStateOf(true) }

    // Each effect restarts when its own pager's page, the scroll flag or the requested page
    // changes. This one passes its own pager to rankPageEffect first and the other second, and the
    // effect below swaps the roles.
    LaunchedEffect(pagerState.currentPage, isScrollEnabled.value, pageEventTriggered.value) {
        rankPageEffect(pagerState, pagerStateHead, isScrollEnabled, pageEventTriggered)
    }

    LaunchedEffect(pagerStateHead.currentPage, isScrollEnabled.value, pageEventTriggered.value) {
        rankPageEffect(pagerStateHead, pagerState, isScrollEnabled, pageEventTriggered)
    }

    // The whole body scrolls vertically, so the summary card and the badge strip move out of view
    // when a detail page is long.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {

        Spacer(modifier = Modifier.height(8.dp))

        currentHigh?.let {
            CurrentRank(
                modifier = Modifier.clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() }) {
                    pageEventTriggered.value = active
                },
                response = it,
            )
        }

        // The 120 dp side padding keeps the centre badge at full size while its neighbours show at
        // the edges. Three pages beyond the viewport are composed ahead on each side.
        HorizontalPager(
            modifier = Modifier.height(190.dp),
            userScrollEnabled = isScrollEnabled.value,
            state = pagerStateHead,
            contentPadding = PaddingValues(horizontal = 120.dp),
            beyondViewportPageCount = 3
        ) { index: Int ->
            list.getOrNull(index)?.let { response ->
                RankItem(
                    modifier = Modifier.clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() }) {
                        // A badge click only records the requested index and does not scroll a
                        // pager itself; the effects above receive it through their keys.
                        pageEventTriggered.value = index
                    },
                    response = response
                )
            }
        }

        // Detail pager with no content padding, so each rank gets a full-width page. Top alignment
        // makes pages of different heights start on the same line.
        HorizontalPager(
            modifier = Modifier.fillMaxSize(),
            userScrollEnabled = isScrollEnabled.value,
            state = pagerState,
            verticalAlignment = Alignment.Top
        ) { index: Int ->
            list.getOrNull(index)?.let { response ->
                RankDetail(
                    modifier = Modifier,
                    response = response,
                    onItemClick = onItemClick
                )
            }
        }
    }
}
