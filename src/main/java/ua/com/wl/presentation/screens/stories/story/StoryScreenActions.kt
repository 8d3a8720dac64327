package ua.com.wl.presentation.screens.stories.story

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.story.Story

/**
 * The next segment; after the last one the story closes.
 */
internal fun goToNextStoryAction(
    navController: NavController,
    currentSegment: MutableIntState,
    countSegments: MutableIntState
): () -> Unit = {
    if (currentSegment.intValue < countSegments.intValue) {
        currentSegment.intValue++
    } else {
        navController.popBackStack(R.id.storyFragment, true)
    }
}

/**
 * The previous segment; on the first one its progress starts again. Each call flips
 * isPreviousPressed, which restarts the progress bar's fill.
 */
internal fun goToPreviousStoryAction(
    currentSegment: MutableIntState,
    isPreviousPressed: MutableState<Boolean>
): () -> Unit = {
    if (currentSegment.intValue > 1) currentSegment.intValue--
    isPreviousPressed.value = !isPreviousPressed.value
}

/**
 * Stores the segment now shown; the story counts as reviewed once its last segment shows.
 */
internal fun storyEffect(
    viewModel: StoryFragmentVM,
    currentSegment: MutableIntState,
    story: Story?,
    countSegments: MutableIntState
) {
    viewModel.updateStory(
        currentSegment.intValue,
        story?.reviewed == true || currentSegment.intValue == countSegments.intValue
    )
}

/**
 * A tap on the left third goes back, any other tap forward; a held finger pauses the story.
 */
internal suspend fun PointerInputScope.storyTouchHandler(
    goNext: () -> Unit,
    goPrev: () -> Unit,
    isPressed: MutableState<Boolean>
) = detectTapGestures(
    onPress = {
        isPressed.value = true
        tryAwaitRelease()
        isPressed.value = false
    },
    onTap = { if (it.x < size.width / 3) goPrev() else goNext() }
)
