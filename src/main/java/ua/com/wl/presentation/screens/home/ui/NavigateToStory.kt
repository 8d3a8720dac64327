/*
 * Story-click callback: invoking it with a Story navigates to the story destination with the
 * story's type value as its argument, and does nothing without a controller.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.navigation.NavController
import ua.com.wl.dlp.data.db.entities.story.Story
import ua.com.wl.presentation.screens.home.HomeFragmentDirections

internal class NavigateToStory(
    private val controller: NavController?
) : Function1<Story, Unit> {
    override fun invoke(story: Story) {
        controller?.navigate(HomeFragmentDirections.actionStory(story.type.value))
    }

}
