/*
 * Builds the order rating screen in Jetpack Compose. OrderRateScreen observes the view model's
 * LiveData (order, rating, comment, uiState) and passes plain values and callbacks down to
 * OrderContent, which lays out the animation, headings, rating bar, comment block, remaining-time
 * notice and one action button. Edits flow back up by different routes: rating changes are written
 * straight into viewModel.rating, comment edits go into a local state that an effect copies into
 * viewModel.comment, and the rate button posts OrderRateUiEvent.RATE to viewModel.events. Each
 * uiState change is handed to handleSideEffect, and both pull-to-refresh and the error action call
 * refresh. OrderRateAnimation draws a looping Lottie animation whose fills and strokes are
 * recolored with resource colors.
 */
package ua.com.wl.presentation.screens.order.rate

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.NavController
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.presentation.compose.custom_view.InfoBlock
import ua.com.wl.presentation.compose.custom_view.InputTextField
import ua.com.wl.presentation.compose.custom_view.RatingBar
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.state_screen.state_detail_screen.StateDetailScreen
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.secondaryTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.presentation.compose.utils.keyboardAsState

/**
 * Connects the view model to the stateless content. The rating shown falls back in order: the view
 * model's rating, then the order's saved orderRate value, then 0. For example, a null rating
 * LiveData with orderRate.value = 4 shows 4 stars.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OrderRateScreen(viewModel: OrderRateFragmentVM, navController: NavController) {
    val consumer by viewModel.consumer.observeAsState()
    val order by viewModel.order.observeAsState()
    val rating by viewModel.rating.observeAsState()
    val comment by viewModel.comment.observeAsState()
    val context = LocalContext.current
    val uiState by viewModel.uiState.observeAsState()
    // Kept with rememberSaveable so it survives configuration changes. The same state object is
    // passed to refresh from both the pull gesture and the error action, and the pull indicator
    // reads its value.
    val isRefreshing = rememberSaveable { mutableStateOf(false) }
    // Keyed on the LiveData comment. Whenever the view model emits a new comment, this local state
    // is recreated from it, with null becoming an empty string. Typing changes only this local
    // state until the effect below copies it back.
    val commentState = remember(comment) { mutableStateOf(comment ?: "") }

    // Restarts on every change of the local text and copies it into viewModel.comment, so the view
    // model holds the latest text when RATE is posted. On first composition it writes the initial
    // value back, which turns a null comment into "".
    LaunchedEffect(commentState.value) {
        viewModel.comment.value = commentState.value
    }

    // Restarts whenever uiState changes. The current value is wrapped in a new MutableState on
    // each run and passed to handleSideEffect together with the navigation controller, context and
    // view model.
    LaunchedEffect(uiState) {
        handleSideEffect(navController, context, viewModel, mutableStateOf(uiState))
    }

    // Reads isRefreshing.value on each recomposition, so the indicator follows that flag. The pull
    // callback calls refresh with the same arguments as the error action below.
    val pullRefreshState = rememberPullRefreshState(isRefreshing.value,
        { refresh(viewModel, isRefreshing) }
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        // The content lambda is passed to StateDetailScreen along with uiState, and the retry
        // action reuses refresh.
        StateDetailScreen(state = uiState, actionError = {
            refresh(viewModel, isRefreshing)
        }) {
            // rateAvailableHours is fixed at 0 here, so OrderContent never builds the
            // remaining-time notice from this screen. Support clicks navigate to the feedback
            // destination.
            OrderContent(
                order = order,
                rating = rating ?: order?.orderRate?.value ?: 0,
                comment = commentState.value,
                rateAvailableHours = 0,
                onCommentChange = { commentState.value = it },
                onRatingChange = { value -> viewModel.rating.value = value },
                onRateClick = { viewModel.events.value = OrderRateUiEvent.RATE },
                onSupportClick = { navController.navigate(R.id.feedback) }
            )
        }

        // Declared after the content inside the Box, so it is drawn on top of it, centered at the
        // top edge.
        PullRefreshIndicator(isRefreshing.value, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}

/**
 * Stateless apart from the mode flag, scroll position and keyboard tracking. All data arrives as
 * parameters, and every user action goes out through the four callbacks.
 */
@Composable
fun OrderContent(
    order: Order?,
    rating: Int,
    comment: String,
    rateAvailableHours: Int,
    onCommentChange: (String) -> Unit,
    onRatingChange: (Int) -> Unit,
    onRateClick: () -> Unit,
    onSupportClick: () -> Unit
) {
    // Uses rateIsEditable, and defaults to true when the order is still null. isRated is keyed on
    // it. When true, the editable layout shows: titles, an active rating bar, a comment input and
    // the rate button. When false, the read-only layout shows: a dimmed bar, the comment as plain
    // text and a support button.
    val ratedBefore = order?.rateIsEditable ?: true
    val isRated = remember(ratedBefore) { mutableStateOf(ratedBefore) }
    val scrollState = rememberScrollState()
    val focusManager = LocalFocusManager.current
    val keyboardVisibility by keyboardAsState()
    // Captured once on first composition, so the effect below always compares against the keyboard
    // state at the moment the screen appeared.
    val initialKeyboardVisibility = remember { keyboardVisibility }

    // Runs on first composition and on every visibility change, but clears focus only when the
    // keyboard returns to its initial hidden state. Hiding the keyboard therefore takes the cursor
    // out of the comment field.
    LaunchedEffect(keyboardVisibility) {
        if (keyboardVisibility == initialKeyboardVisibility) {
            focusManager.clearFocus()
        }
    }

    // Scrolls vertically, so content taller than the screen, such as a long multi-line comment,
    // stays reachable.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .verticalScroll(scrollState, enabled = true),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        OrderRateAnimation()

        // The heading and the hint about who sees the rating appear only in editable mode.
        if (isRated.value) {
            Text(
                text = stringResource(id = R.string.RATE_TITLE),
                modifier = Modifier
                    .padding(top = 16.dp, start = 16.dp, end = 16.dp)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = titleTextStyle(FontWeight.Bold)
            )

            Text(
                text = stringResource(id = R.string.ADMINISTRATOR_WILL_SEE_RATE),
                modifier = Modifier
                    .padding(top = 16.dp, start = 16.dp, end = 16.dp)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = secondaryTextStyle()
            )
        }

        // A null order shows number 0 in the heading.
        val orderNumber = order?.number ?: 0

        // Joins the ORDER string, a space and the formatted ORDER_NUMBER. In editable mode it sits
        // under the bold title in body style. In read-only mode it becomes the bold title itself.
        Text(
            text = "${stringResource(id = R.string.ORDER)} ${
                stringResource(
                    id = R.string.ORDER_NUMBER,
                    orderNumber
                )
            }",
            modifier = Modifier
                .padding(top = 16.dp, start = 16.dp, end = 16.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = if (isRated.value) bodyTextStyle() else titleTextStyle(FontWeight.Bold)
        )

        // The condition reduces to isRated || rating != 0. Editable mode always shows the bar,
        // while read-only mode shows it only when a rating exists. For example, read-only with
        // rating 0 hides the whole bordered box.
        if (isRated.value || (!isRated.value && rating != 0)) {
            Box(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .border(
                        BorderStroke(1.dp, colorResource(id = R.color.color_thirty)),
                        RoundedCornerShape(10.dp)
                    )
            ) {
                // In read-only mode the second modifier carries alpha 0.3 and onValueChange is
                // null, so RatingBar receives no change callback. In editable mode it gets full
                // alpha and onRatingChange.
                RatingBar(
                    Modifier
                        .padding(top = 16.dp, bottom = 16.dp)
                        .align(Alignment.Center),
                    Modifier
                        .padding(end = 16.dp)
                        .alpha(if (isRated.value) 1f else 0.3f),
                    rating = rating,
                    onValueChange = if (isRated.value) onRatingChange else null
                )
            }
        }

        // The comment block animates in only once some star is chosen. In read-only mode with an
        // empty comment, CommentBlock renders nothing, so only an empty animated area remains.
        AnimatedVisibility(visible = rating > 0) {
            CommentBlock(isRated.value, comment, onCommentChange)
        }

        if (rateAvailableHours != 0) {
            // Remaining time is given in hours and shown as days plus hours
            val days = rateAvailableHours / 24
            // Example: 50 hours gives days 2 and hours 2, producing the plural-days text, a spaced
            // DAYS_AND_HOURS joiner, then the plural-hours text. 24 hours gives days 1 and hours
            // 0, so only the one-day text is added.
            val hours = rateAvailableHours % 24
            val availablePeriod = StringBuilder()

            // Days of 0 add nothing, 1 uses the singular resource, and 2 or more use the plural
            // resource.
            when (days) {
                1 -> availablePeriod.append(stringResource(R.string.RATE_AVAILABLE_PERIOD_1_DAY, days))
                in 2..Int.MAX_VALUE -> availablePeriod.append(stringResource(R.string.RATE_AVAILABLE_PERIOD_DAYS, days))
            }

            // The joiner is added only when both a day part and an hour part will be present, so a
            // lone part never gets stray text around it.
            if (days != 0 && hours != 0) {
                availablePeriod.append(" ")
                availablePeriod.append(stringResource(R.string.DAYS_AND_HOURS))
                availablePeriod.append(" ")
            }

            when (hours) {
                // For non-negative input, hours fall in 0..23. 1 and 21 use the one-hour resource,
                // every other nonzero value uses the plural resource, and 0 adds nothing.
                1, 21 -> availablePeriod.append(stringResource(R.string.RATE_AVAILABLE_PERIOD_1_HOUR, hours))
                in 2..20, 22, 23 -> availablePeriod.append(stringResource(R.string.RATE_AVAILABLE_PERIOD_HOURS, hours))
            }

            // The combined period text is inserted into the RATE_AVAILABLE_PERIOD template.
            InfoBlock(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                message = stringResource(R.string.RATE_AVAILABLE_PERIOD, availablePeriod.toString())
            )
        }

        // Enabled only with a chosen rating and a comment of at most 1000 characters, the same
        // limit passed as maxChar to the comment field. For example, rating 3 with a
        // 1001-character comment leaves the button disabled.
        if (isRated.value) {
            UnelevatedButton(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                enabled = rating > 0 && comment.length <= 1000,
                text = stringResource(id = R.string.RATE_ACTION),
                onClick = onRateClick
            )
        } else {
            // Read-only mode replaces the rate button with an always-enabled support button in
            // color_thirty that calls onSupportClick.
            UnelevatedButton(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                enabled = true,
                text = stringResource(id = R.string.SUPPORT_ACTION),
                textStyle = titleTextStyle(FontWeight.Bold),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(id = R.color.color_thirty),
                    disabledContainerColor = colorResource(id = R.color.color_button_disable_grey)
                ),
                onClick = onSupportClick
            )
        }
    }
}

/**
 * isVisible receives the caller's editable flag, not real visibility. True shows the editable
 * field. False shows the saved comment as text, or nothing at all when the comment is empty.
 */
@Composable
fun CommentBlock(
    isVisible: Boolean,
    comment: String,
    onCommentChange: (String) -> Unit
) {
    if (isVisible) {
        // The maxChar of 1000 matches the enable check on the rate button. The unlimited maxLines
        // lets the field grow with the text, which is why the parent column scrolls.
        InputTextField(
            modifier = Modifier.padding(top = 16.dp),
            title = stringResource(id = R.string.COMMENT),
            textStyle = secondaryTextStyle(),
            hint = stringResource(id = R.string.RATE_ORDER_COMMENT),
            singleLine = false,
            maxChar = 1000,
            maxLines = Int.MAX_VALUE,
            supportingText = true,
            value = comment,
            onValueChange = {
                onCommentChange(it)
            }
        )
    } else if (!isVisible && comment.isNotEmpty()) {
        // Read-only comment row with an icon on the left. The text column takes the remaining
        // width through weight, so long comments wrap instead of pushing past the edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_comment),
                contentDescription = null,
                modifier = Modifier.size(24.dp, 24.dp),
                tint = colorResource(id = R.color.color_text_primary)
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.COMMENT),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(FontWeight.Bold)
                )
                Text(
                    text = comment,
                    modifier = Modifier.padding(top = 4.dp),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle()
                )
            }
        }
    }
}

/**
 * Shows a looping Lottie animation over a static background image. Selected fills and strokes are
 * retinted with SRC_ATOP color filters, using the branded color for some shapes and the dark
 * animation color for others.
 */
@Composable
fun OrderRateAnimation() {
    // Both colors are read through colorResource on every composition and captured by the filter
    // lambdas below. toArgb converts them to the Android color ints that PorterDuffColorFilter
    // needs.
    val color = colorResource(R.color.color_branded)
    val animDarkColor = colorResource(R.color.color_anim_dark)

    // Each entry targets one key path of layer, group and fill or stroke names inside
    // R.raw.order_rate and must match those names exactly. The first five use the branded color,
    // the entry returning null gives that path a null filter, and the rest use the dark color.
    // Each entry is a remembered call, so entries should not be added or removed conditionally.
    val properties = arrayOf(
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 5", "Group 2", "Group 1", "Fill 1"
        ) { PorterDuffColorFilter(color.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 5", "Group 2", "Group 2", "Fill 1"
        ) { PorterDuffColorFilter(color.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 34", "Fill 1"
        ) { PorterDuffColorFilter(color.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 37", "Fill 1"
        ) { PorterDuffColorFilter(color.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 40", "Fill 1"
        ) { PorterDuffColorFilter(color.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 2", "Group 1", "Fill 1"
        ) { null },

        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 5", "Group 1", "Group 1", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 5", "Group 1", "Group 2", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 5", "Group 1", "Group 3", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 5", "Group 1", "Group 4", "Fill 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 5", "Group 1", "Group 5", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 4", "Group 2", "Fill 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 4", "Group 3", "Fill 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 23", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 24", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 24", "Group 22", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 25", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 26", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 26", "Fill 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 27", "Group 1", "Fill 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 27", "Group 2", "Fill 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 28", "Fill 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 29", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 30", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 31", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 32", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 33", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 35", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 36", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 38", "Fill 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 1", "Group 39", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 3", "Group 1", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 3", "Group 2", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 3", "Group 3", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 3", "Group 4", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 3", "Group 5", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 3", "Group 6", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "Layer 2", "Group 1", "Stroke 1"
        ) { PorterDuffColorFilter(animDarkColor.toArgb(), PorterDuff.Mode.SRC_ATOP) },
    )

    // The spread operator passes the array as the varargs list of dynamic properties.
    val dynamicProperties = rememberLottieDynamicProperties(*properties)

    // Loads asynchronously from the raw resource. Its value stays null until parsing finishes, and
    // LottieAnimation draws nothing while it is null.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.order_rate))

    Box {
        // Drawn first, so it lies beneath the animation. It is 200dp against the animation's
        // 150dp, and both are centered in the same Box.
        Image(
            painter = painterResource(R.drawable.background_stub),
            contentDescription = null,
            modifier = Modifier
                .size(200.dp)
                .align(Alignment.Center)
        )

        // An iterations value of Int.MAX_VALUE is Lottie's repeat-forever value, so the animation
        // loops for as long as the screen is shown.
        LottieAnimation(
            composition = composition.value,
            modifier = Modifier
                .size(150.dp)
                .align(Alignment.Center),
            iterations = Int.MAX_VALUE,
            dynamicProperties = dynamicProperties,
            contentScale = ContentScale.Fit
        )
    }
}
