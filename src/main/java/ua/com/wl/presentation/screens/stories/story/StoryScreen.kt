/*
 * Shows one story as a full-screen page: it waits for the view model's story pages, then keeps the
 * current segment, the segment count and a paused flag in remembered state. Touches, the segmented
 * progress bar and lifecycle events change that state. Each change of segment reruns storyEffect
 * with the view model. The story type picks which content screen is drawn under the progress bar
 * and the close button.
 */
package ua.com.wl.presentation.screens.stories.story

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.embedded.story.StoryType
import ua.com.wl.presentation.compose.common_view.CloseButton
import ua.com.wl.presentation.compose.custom_view.SegmentedLinerProgressBar
import ua.com.wl.presentation.screens.stories.story.recap.RecapScreen

@Composable
fun StoryScreen(
    viewModel: StoryFragmentVM,
    navController: NavController
) {
    // Each LiveData is read as Compose state, so a new emission recomposes the screen; all four
    // start as null.
    val story by viewModel.storyPages.observeAsState()
    val data by viewModel.businessData.observeAsState()
    val rank by viewModel.consumerRank.observeAsState()
    val profile by viewModel.consumerProfile.observeAsState()

    // Nothing is drawn until the story pages arrive, so every read of story below happens after it
    // was non-null once.
    if (story != null) {
        // True pauses the progress bar and hides the close button; the touch handler and the
        // lifecycle observer below both write it.
        val isPressed = remember { mutableStateOf(false) }
        // Passed to the progress bar as goBack, so a backward step is shown on the bar as well as
        // by the segment change.
        val isPreviousPressed = remember { mutableStateOf(false) }

        val owner = LocalLifecycleOwner.current

        // The argument is a StoryType's value (its name in lower case); valueOf throws for one that
        // isn't a StoryType constant, and a null type renders no content.
        val storyType = viewModel.storyType?.let { StoryType.valueOf(it.uppercase()) }

        // Read once when first composed; remember has no key, so a later change of countSegments
        // in the pages does not update it.
        val countSegments = remember {
            mutableIntStateOf(story?.countSegments ?: 0)
        }

        // A story that was not fully reviewed resumes after its last seen segment
        val currentSegment = remember {
            // Example: reviewed false with currentSegment 2 starts at 3, while a reviewed story or
            // a currentSegment of 0 starts at 1. A null currentSegment also gives 1 through the
            // elvis.
            mutableIntStateOf(if (story?.reviewed == false && story?.currentSegment != 0) story?.currentSegment?.plus(1) ?: 1 else 1)
        }

        // Built again on every composition from the navigation controller and the two segment
        // state holders.
        val goToNextStory = goToNextStoryAction(
            navController,
            currentSegment,
            countSegments
        )

        // Remembered, so the same lambda over currentSegment and isPreviousPressed is kept across
        // recompositions.
        val goToPrevStory = remember {
            goToPreviousStoryAction(
                currentSegment,
                isPreviousPressed,
            )
        }

        // Keyed on the segment number, so each change of segment cancels the running effect and
        // starts storyEffect again for the new segment.
        LaunchedEffect(key1 = currentSegment.intValue) {
           storyEffect(
               viewModel,
               currentSegment,
               story,
               countSegments
           )
        }

        // Pause the story while the screen is in the background
        DisposableEffect(owner) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_START) {
                    isPressed.value = false
                } else if (event == Lifecycle.Event.ON_STOP) {
                    isPressed.value = true
                }
            }
            // Keyed on owner, so a new lifecycle owner gets a new observer and the old one is
            // removed in onDispose.
            owner.lifecycle.addObserver(observer)

            onDispose {
                owner.lifecycle.removeObserver(observer)
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    colorResource(id = R.color.color_background_card_primary_new),
                    RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp)
                )
                .pointerInput(Unit) {
                    // Taps decide between the next and previous actions and may set the paused
                    // flag.
                    storyTouchHandler(
                        goNext = goToNextStory,
                        goPrev = goToPrevStory,
                        isPressed = isPressed
                    )
                }
        ) {
            // A null storyType, or any type without a branch here, falls to the empty else branch,
            // so only the progress bar and close button show.
            when (storyType) {
                StoryType.HAPPY_BIRTHDAY -> HappyBirthdayScreen(data)
                StoryType.NEW_RANK -> NewRankScreen(rank)
                StoryType.YOUR_FRIEND_IS_WITH_YOU -> YourFriendIsWithYouScreen(
                    data,
                    story,
                    currentSegment.intValue
                )
                StoryType.WELCOME_TO_APP -> WelcomeToAppScreen(data)
                StoryType.NO_QR_CODES -> {
                    // Read through the configurator with an empty default, so a missing property
                    // still yields a string.
                    val storyUrl = viewModel.configurator
                        .getProperty2("DLP_NO_QR_CODE_STORY_URL", "")
                    NoQrCodesScreen(
                        barcodeFormat = viewModel.configurator.getBarcodeFormat(data?.barcodeFormat),
                        noQrCodeUrl = storyUrl,
                        analytics = viewModel.analytics
                    )
                }
                // The recap gets the whole page set and the segment number; a missing profile name
                // becomes an empty string.
                StoryType.RECAP -> RecapScreen(
                    analytics = viewModel.analytics,
                    currencyFormatter = viewModel.currencyFormatter,
                    pages = story,
                    consumerName = profile?.firstName ?: "",
                    currentSegment = currentSegment.intValue
                )
                StoryType.SAVE_WITH_MONO -> {
                    val storyUrl = viewModel.configurator
                        .getProperty2("DLP_SAVE_WITH_MONO_URL", "")
                    SaveWithMonoScreen(url = storyUrl)
                }
                else -> {}
            }

            // When the bar finishes the current segment, it calls the lambda below and moves on
            // through the same action that touches use.
            SegmentedLinerProgressBar(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(start = 16.dp, end = 16.dp, top = 4.dp),
                totalTime = 15000L,
                countSegments = countSegments.intValue,
                currentSegment = currentSegment.intValue,
                isPaused = isPressed.value,
                goBack = isPreviousPressed.value
            ) {
                goToNextStory()
            }

            // Tied to the paused flag: the button fades in over 200 ms, and on exit it waits 200
            // ms before fading out over 200 ms.
            AnimatedVisibility(
                modifier = Modifier
                    .padding(top = 20.dp, end = 16.dp)
                    .align(Alignment.TopEnd),
                visible = !isPressed.value,
                enter = fadeIn(tween(200, easing = LinearEasing)),
                exit = fadeOut(tween(200, 200, LinearEasing))
            ) {
                CloseButton(
                    modifier = Modifier
                        .size(24.dp)
                        .clickable {
                            // Closes the story by popping the back stack and does not touch the
                            // segment state.
                            navController.popBackStack()
                        },
                    size = 16.dp
                )
            }
        }
    }
}
