/*
 * Draws a two-part header row. On the left, a card shows either the user's rank with a circular
 * progress indicator or a greeting with an optional animated figure. On the right, a fixed-width
 * tile shows the balance. UserBlock passes the profile, rank and flags down, and
 * RankOrGreetingBlock chooses which card content to show. RankBlock folds the rank's selection
 * criteria into one progress value, and BalanceBlock reads a shared-preference flag to choose
 * between bonus and currency text. GreetingAnim wraps a Lottie view whose play state and stop
 * position are kept with rememberSaveable, so they survive recreation of the host.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.KeyPath
import io.uployal.brokenbro.R
import ua.com.wl.core.extensions.parseIntOrZero
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.consumer.rank.RankSelectionCriteriaContainer
import ua.com.wl.dlp.data.db.entities.consumer.rank.calculateAchieved
import ua.com.wl.dlp.data.db.entities.consumer.rank.calculateProgress
import ua.com.wl.presentation.compose.custom_view.CircularProgressBar
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.captionTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.presentation.compose.utils.dpToSp
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.formatFrenchNumber
import ua.com.wl.utils.applyColorFilter

/**
 * Public entry point for the header row. Tapping the left card calls actionRank only when the rank
 * layout is shown; the greeting layout has no click handler. Tapping the balance tile always calls
 * actionBalance. A null profile or rank is accepted and falls back to the greeting and zero
 * balances.
 */
@Composable
fun UserBlock(
    isLogWithoutRegistration: Boolean?,
    showBumbl: Boolean,
    profile: Profile?,
    appPreferences: AppPreferences,
    currencyFormatter: CurrencyFormatter,
    rank: Rank?,
    actionRank: () -> Unit,
    actionBalance: () -> Unit,
) {
    // Setting IntrinsicSize.Min on the row height lets BalanceBlock's fillMaxHeight stretch the
    // tile to the card's measured height. Without it, the tile could not size itself against its
    // sibling.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .padding(top = 16.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Weight 1f gives the card all the width the balance tile leaves over, because the tile's
        // width is fixed at 107dp.
        RankOrGreetingBlock(
            modifier = Modifier.weight(1f),
            isLogWithoutRegistration = isLogWithoutRegistration,
            showBumbl = showBumbl,
            profile = profile,
            rank = rank,
            actionRank = actionRank
        )
        BalanceBlock(
            currencyFormatter = currencyFormatter,
            profile = profile,
            appPreferences = appPreferences,
            action = actionBalance
        )
    }
}

@Composable
private fun RankOrGreetingBlock(
    modifier: Modifier = Modifier,
    isLogWithoutRegistration: Boolean?,
    showBumbl: Boolean,
    profile: Profile?,
    rank: Rank?,
    actionRank: () -> Unit,
) {
    Card(
        shape = RoundedCornerShape(dimensionResource(R.dimen.surface_corner_radius_10dp)),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.color_background_card_primary)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        modifier = modifier.padding(
            start = dimensionResource(id = R.dimen.unit_dp_16),
            end = dimensionResource(id = R.dimen.unit_dp_4)
        )
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            // The rank layout needs a non-null rank and a flag that is not true. A null flag
            // counts as a registered user, so a null flag plus a rank still shows RankBlock. Any
            // demo login falls back to the greeting even when a rank exists.
            if ((rank != null) && (isLogWithoutRegistration != true)) {
                RankBlock(rank = rank, actionRank = actionRank, isLogWithoutRegistration = isLogWithoutRegistration)
            } else {
                GreetingBlock(profile = profile, isLogWithoutRegistration = isLogWithoutRegistration, showBumbl = showBumbl)
            }
        }
    }
}

/**
 * Clicks are handled on the whole row through a composed modifier. It remembers a
 * MutableInteractionSource and passes a null indication, so taps give no ripple or highlight.
 */
@Composable
private fun RankBlock(rank: Rank?, isLogWithoutRegistration: Boolean?, actionRank: () -> Unit) {
    // A rank without selection criteria counts as the final rank. In that case a static top-rank
    // icon replaces the progress circle, and the title switches to the last-rank string.
    val lastRank = rank?.selectionCriteria == null
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .composed {
                then(
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true,
                        onClick = { actionRank.invoke() }
                    )
                )
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (lastRank) {
            Image(
                modifier = Modifier
                    .padding(8.dp)
                    .size(55.dp),
                painter = painterResource(R.drawable.ic_top_rank),
                contentDescription = null,
            )
        } else {
            // The progress is computed inline on every recomposition of this branch. Nothing is
            // cached between frames.
            val progress: Float = if (isLogWithoutRegistration == true || rank == null) {
                0f
            } else {
                // Builds nine containers, one per criterion kind. Each pairs the current value
                // with the required value, and calculateAchieved and calculateProgress receive
                // those same two values. Purchase amounts are strings parsed with parseIntOrZero,
                // and counts are converted with toInt(). The profile-filled booleans map to 1 or
                // 0, so a required, filled profile gives 1 of 1. Day counts are passed through
                // without conversion.
                val selectionCriteria = listOf(
                    RankSelectionCriteriaContainer(
                        rule = null,
                        achieved = calculateAchieved(
                            rank.selectionCriteria?.currentPurchasesAmount?.parseIntOrZero(),
                            rank.selectionCriteria?.requiredPurchasesAmount?.parseIntOrZero()
                        ),
                        needAchieve = rank.selectionCriteria?.requiredPurchasesAmount?.parseIntOrZero(),
                        progress = calculateProgress(
                            rank.selectionCriteria?.currentPurchasesAmount?.parseIntOrZero(),
                            rank.selectionCriteria?.requiredPurchasesAmount?.parseIntOrZero()
                        )
                    ),
                    RankSelectionCriteriaContainer(
                        rule = null,
                        achieved = calculateAchieved(
                            rank.selectionCriteria?.currentPurchasesCount?.toInt(),
                            rank.selectionCriteria?.requiredPurchasesCount?.toInt()
                        ),
                        needAchieve = rank.selectionCriteria?.requiredPurchasesCount?.toInt(),
                        progress = calculateProgress(
                            rank.selectionCriteria?.currentPurchasesCount?.toInt(),
                            rank.selectionCriteria?.requiredPurchasesCount?.toInt()
                        )
                    ),
                    RankSelectionCriteriaContainer(
                        rule = null,
                        achieved = calculateAchieved(
                            rank.selectionCriteria?.currentVisitsCount?.toInt(),
                            rank.selectionCriteria?.requiredVisitsCount?.toInt()
                        ),
                        needAchieve = rank.selectionCriteria?.requiredVisitsCount?.toInt(),
                        progress = calculateProgress(
                            rank.selectionCriteria?.currentVisitsCount?.toInt(),
                            rank.selectionCriteria?.requiredVisitsCount?.toInt()
                        )
                    ),
                    RankSelectionCriteriaContainer(
                        rule = null,
                        achieved = calculateAchieved(
                            rank.selectionCriteria?.currentInvitedFriends?.toInt(),
                            rank.selectionCriteria?.requiredInvitedFriends?.toInt()
                        ),
                        needAchieve = rank.selectionCriteria?.requiredInvitedFriends?.toInt(),
                        progress = calculateProgress(
                            rank.selectionCriteria?.currentInvitedFriends?.toInt(),
                            rank.selectionCriteria?.requiredInvitedFriends?.toInt()
                        )
                    ),
                    RankSelectionCriteriaContainer(
                        rule = null,
                        achieved = calculateAchieved(
                            rank.selectionCriteria?.currentReviewsCount?.toInt(),
                            rank.selectionCriteria?.requiredReviewsCount?.toInt()
                        ),
                        needAchieve = rank.selectionCriteria?.requiredReviewsCount?.toInt(),
                        progress = calculateProgress(
                            rank.selectionCriteria?.currentReviewsCount?.toInt(),
                            rank.selectionCriteria?.requiredReviewsCount?.toInt()
                        )
                    ),
                    RankSelectionCriteriaContainer(
                        rule = null,
                        achieved = calculateAchieved(
                            rank.selectionCriteria?.currentBonusesCount?.toInt(),
                            rank.selectionCriteria?.requiredBonusesCount?.toInt()
                        ),
                        needAchieve = rank.selectionCriteria?.requiredBonusesCount?.toInt(),
                        progress = calculateProgress(
                            rank.selectionCriteria?.currentBonusesCount?.toInt(),
                            rank.selectionCriteria?.requiredBonusesCount?.toInt()
                        )
                    ),
                    RankSelectionCriteriaContainer(
                        rule = null,
                        achieved = calculateAchieved(
                            rank.selectionCriteria?.isProfileFilled?.let { if (it) 1 else 0 },
                            rank.selectionCriteria?.isProfileFillingRequired?.let { if (it) 1 else 0 }
                        ),
                        needAchieve = rank.selectionCriteria?.isProfileFillingRequired?.let { if (it) 1 else 0 },
                        progress = calculateProgress(
                            rank.selectionCriteria?.isProfileFilled?.let { if (it) 1 else 0 },
                            rank.selectionCriteria?.isProfileFillingRequired?.let { if (it) 1 else 0 }
                        )
                    ),
                    RankSelectionCriteriaContainer(
                        rule = null,
                        achieved = calculateAchieved(
                            rank.selectionCriteria?.currentDaysCount,
                            rank.selectionCriteria?.requiredDaysCount
                        ),
                        needAchieve = rank.selectionCriteria?.requiredDaysCount,
                        progress = calculateProgress(
                            rank.selectionCriteria?.currentDaysCount,
                            rank.selectionCriteria?.requiredDaysCount
                        )
                    ),
                    RankSelectionCriteriaContainer(
                        rule = null,
                        achieved = calculateAchieved(
                            rank.selectionCriteria?.currentOrdersCount?.toInt(),
                            rank.selectionCriteria?.requiredOrdersCount?.toInt()
                        ),
                        needAchieve = rank.selectionCriteria?.requiredOrdersCount?.toInt(),
                        progress = calculateProgress(
                            rank.selectionCriteria?.currentOrdersCount?.toInt(),
                            rank.selectionCriteria?.requiredOrdersCount?.toInt()
                        )
                    ),
                )
                // Only criteria with a non-zero requirement take part in the overall progress
                val activeCriteria = selectionCriteria.filter { it.needAchieve?.equals(0)?.not() ?: false }
                // A criterion whose requirement is null is also dropped by the filter above,
                // because the null-safe equals yields null and the elvis turns that into false.
                // Every criterion that survives must have a non-null achieved value here, or the
                // !! throws a NullPointerException.
                val achievedSum = activeCriteria.sumOf {
                    it.achieved!!
                }
                val neededAchievedSum = activeCriteria.sumOf {
                    it.needAchieve ?: 0
                }
                // Criteria with a null progress add 0f to the total, so they pull the average down
                // instead of being skipped.
                val totalProgress = activeCriteria.fold(0f) { acc, container ->
                    acc + (container.progress ?: 0f)
                }
                // Averages the per-criterion progress. For example, two active criteria with
                // progress 50 and 75.5 give 125.5 / 2 = 62.75. When no criterion is active, this
                // is 0f / 0, which yields NaN rather than throwing.
                val progress = totalProgress / activeCriteria.size
                // Drops the fractional part of the average, so 62.75 becomes 62f. A NaN average
                // becomes 0f through toInt(). When nothing has been achieved yet but something is
                // required, the result is forced to 0f whatever the averaged progress says.
                val totalAchieve = if (achievedSum == 0 && neededAchievedSum != 0) 0f else progress.toInt().toFloat()
                // Shows a full circle only when the summed achievements equal the summed
                // requirements and the rank is marked reached or completed. With no active
                // criteria, both sums are 0, so a reached or completed rank still shows 100f.
                // Otherwise it shows the truncated average, even if the sums match.
                if ((neededAchievedSum == achievedSum) && ((rank.isReached == true) || (rank.isCompleted == true))) {
                    100f
                } else {
                    totalAchieve
                }
            }
            // Receives either 0f, 100f or the whole-number average from above. The animation is
            // switched on here.
            CircularProgressBar(
                progress = progress,
                modifier = Modifier
                    .padding(10.dp)
                    .size(55.dp),
                isAnimated = true
            )
        }
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(
                    if (lastRank) {
                        R.string.MAIN_SCREEN_LAST_RANK_TITLE
                    } else {
                        R.string.YOUR_RANK
                    }
                ),
                style = captionTextStyle(),
                modifier = Modifier.padding(bottom = 8.dp)
            )
            // A demo user sees the demo label in place of the rank name. A null rank or name shows
            // an empty line.
            val nameRank = if (isLogWithoutRegistration == true) {
                stringResource(id = R.string.DEMO_USER)
            } else {
                rank?.name.orEmpty()
            }
            // Long rank names are cut to one line with an ellipsis, so the text column keeps the
            // row's height stable.
            Text(
                nameRank,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = bodyTextStyle(FontWeight.SemiBold)
            )
        }
    }
}

/**
 * Greeting content has no click handler of its own, unlike RankBlock.
 */
@Composable
private fun GreetingBlock(profile: Profile?, isLogWithoutRegistration: Boolean?, showBumbl: Boolean) {
    // A demo login shows the demo label. Otherwise the first name is used, and an empty string is
    // used when the profile or its first name is null.
    val name = if (isLogWithoutRegistration == true) {
        stringResource(R.string.DEMO_USER)
    } else {
        profile?.firstName ?: ""
    }
    // The greeting text and the name sit on separate lines of one annotated string. Only the name
    // span is drawn in the brand color and semi-bold.
    val text = buildAnnotatedString {
        append(stringResource(R.string.GREETING))
        append('\n')
        withStyle(SpanStyle(color = colorResource(id = R.color.color_branded), fontWeight = FontWeight.SemiBold)) {
            append(name)
        }
    }
    // The 72dp minimum height matches the animation box, so the card has the same height with or
    // without the figure.
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .defaultMinSize(minHeight = 72.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Two lines give room for the greeting and the name. The weight lets the text shrink to
        // leave space for the animation box on the right.
        Text(
            text = text,
            modifier = Modifier
                .padding(start = 16.dp)
                .weight(1f)
                .align(Alignment.CenterVertically),
            style = bodyTextStyle(),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // The figure and its ellipse backdrop appear only when showBumbl is true. Otherwise the
        // text takes the full row width.
        if (showBumbl) {
            Box(
                modifier = Modifier
                    .height(72.dp)
                    .align(Alignment.Bottom)
            ) {
                // The ellipse image is drawn first, so the animation that follows is layered on
                // top of it at the same bottom-end corner.
                Image(
                    modifier = Modifier.align(Alignment.BottomEnd),
                    painter = painterResource(id = R.drawable.ic_ellipse),
                    contentDescription = null
                )
                // The graphicsLayer scale of 1.5 enlarges the drawing, not the measured size, and
                // the offset moves it 10dp down. The figure can therefore paint past its 72dp box
                // and the card's lower edge.
                GreetingAnim(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .width(100.dp)
                        .offset(y = 10.dp)
                        .graphicsLayer {
                            scaleX = 1.5f
                            scaleY = 1.5f
                        }
                )
            }
        }
    }
}

@Composable
private fun BalanceBlock(
    modifier: Modifier = Modifier,
    currencyFormatter: CurrencyFormatter,
    profile: Profile?,
    appPreferences: AppPreferences,
    action: () -> Unit,
) {
    val balance = profile?.moneyBalance ?: "0.00"
    val bonuses = profile?.bonusesBalance ?: 0L
    val bonusesText = bonuses.toString().formatFrenchNumber(null)
    // The preference key "show_balance_in_bonuses", defaulting to false, chooses between the
    // formatted bonus count and the currency-formatted money balance.
    val balanceText: String = if (appPreferences.sharedPreferences.getBoolean("show_balance_in_bonuses", false)) {
        bonusesText
    } else {
        currencyFormatter.formatAmount(balance.toDouble())
    }
    // The medium and small sizes come from dimension resources converted through dpToSp. The small
    // size is the lower limit for the shrink loop below.
    val textSizeMedium = dimensionResource(id = R.dimen.text_size_medium).value.dpToSp()
    val textSizeSmall = dimensionResource(id = R.dimen.text_size_small).value.dpToSp()
    // The font size is remembered with bonusesText as the key. It therefore resets to the medium
    // size only when the bonus text changes. A change in the money balance alone keeps whatever
    // size was reached before.
    var textSize by remember(bonusesText) { mutableStateOf(textSizeMedium) }
    // The tile has a fixed 107dp width, and the parent's intrinsic height fills its height. The
    // brand background and rounded corners are applied after the padding, so the padding stays
    // outside the colored area.
    Column(
        modifier = modifier
            .padding(
                start = 4.dp,
                end = 16.dp,
            )
            .width(107.dp)
            .fillMaxHeight(1f)
            .background(
                colorResource(id = R.color.color_branded),
                shape = RoundedCornerShape(dimensionResource(R.dimen.surface_corner_radius_10dp))
            )
            .composed {
                // Same composed, ripple-free click handling as RankBlock, here calling the balance
                // action.
                then(
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true,
                        onClick = { action.invoke() }
                    )
                )
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.BALANCE),
            style = titleTextStyle()
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(top = 8.dp)
        ) {
            // The text is kept to one line with an ellipsis, so overflow is detected through
            // hasVisualOverflow instead of by wrapping.
            Text(
                text = balanceText,
                style = titleTextStyle(FontWeight.SemiBold),
                fontSize = textSize,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                onTextLayout = { textLayoutResult: TextLayoutResult ->
                    // Shrink the text by 1sp per layout pass until it fits or reaches the small size
                    if (textLayoutResult.hasVisualOverflow) {
                        if (textSize > textSizeSmall) {
                            // Each step writes state, which triggers another composition and
                            // layout pass, so the text shrinks one sp per pass. For example, with
                            // medium 16sp and small 12sp, the passes go 16, 15, 14, 13, 12 and
                            // then stop. If the gap is not a whole number, the last step can land
                            // below the small size by less than 1sp.
                            textSize = (textSize.value - 1f).sp
                        }
                    }
                }
            )
            // The preference is read a second time with the same key and default as above. The
            // coin icon therefore appears exactly when bonuses are shown.
            if (appPreferences.sharedPreferences.getBoolean("show_balance_in_bonuses", false)) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_coins),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .padding(start = 4.dp),
                    tint = colorResource(id = R.color.color_text_secondary)
                )
            }
        }
    }
}

@Composable
private fun GreetingAnim(modifier: Modifier = Modifier) {
    // Both values use rememberSaveable, so the play flag and the stop position survive recreation
    // of the host, not just recomposition.
    val isPlaying = rememberSaveable { mutableStateOf(true) }
    val saveProgress = rememberSaveable { mutableFloatStateOf(0f) }
    // The three KeyPath arrays name layers in the greeting animation. In the factory, the black
    // group is recolored black, the white group white, and the branded group to the brand color.
    val keysBlackColor = arrayOf(
        KeyPath("Eye 2", "Ellipse 2", "Stroke 1"),
        KeyPath("Eye 2", "Ellipse 2", "Fill 1"),
        KeyPath("Eye", "Ellipse 2", "Stroke 1"),
        KeyPath("Eye", "Ellipse 2", "Fill 1")
    )
    val keysWhiteColor = arrayOf(
        KeyPath("Eye 2", "Ellipse 1", "Stroke 1"),
        KeyPath("Eye 2", "Ellipse 1", "Fill 1"),
        KeyPath("Eye", "Ellipse 1", "Stroke 1"),
        KeyPath("Eye", "Ellipse 1", "Fill 1")
    )
    val keysBrandedColor = arrayOf(
        KeyPath("Blob Arm", "Rectangle 1", "Stroke 1"),
        KeyPath("Blob Arm", "Rectangle 1", "Fill 1"),
        KeyPath("Blob Body", "Rectangle 1", "Stroke 1"),
        KeyPath("Blob Body", "Rectangle 1", "Fill 1")
    )
    // The factory runs only when the view is first created. That is why the saved progress and
    // play flag decide its starting frame and whether it plays.
    AndroidView(
        factory = { context ->
            LottieAnimationView(context).apply {
                setAnimation(R.raw.greeting)
                // Playback stops at 73% of the animation. The update listener below checks for
                // this same value.
                setMaxProgress(0.73f)
                // Starts from the saved position: 0f on first show, or the stopping point after
                // playback has finished.
                progress = saveProgress.floatValue
                keysBlackColor.forEach {
                    applyColorFilter(Color.Black.toArgb(), it)
                }
                keysWhiteColor.forEach {
                    applyColorFilter(Color.White.toArgb(), it)
                }
                keysBrandedColor.forEach {
                    applyColorFilter(context.getColor(R.color.color_branded), it)
                }
                // Remember where the animation stopped so it is not replayed after recomposition
                addAnimatorUpdateListener {
                    // Uses exact float equality against the cap. The flag is cleared and the
                    // position saved only if the reported progress equals 0.73f exactly.
                    if (isPlaying.value && progress == 0.73f) {
                        isPlaying.value = false
                        saveProgress.floatValue = progress
                    }
                }
                // Each tap rewinds to the start before calling playAnimation(), so the animation replays from
                // the beginning.
                setOnClickListener {
                    // Replaying sets the flag again, so the listener above saves the stop position
                    // once the replay reaches the cap.
                    isPlaying.value = true
                    progress = 0f
                    playAnimation()
                }
                // A recreated view whose animation already finished shows the saved frame without
                // playing again.
                if (isPlaying.value) {
                    playAnimation()
                }
            }
        },
        modifier = modifier
    )
}
