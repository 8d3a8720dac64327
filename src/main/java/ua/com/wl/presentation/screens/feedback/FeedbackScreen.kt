/*
 * Picks which feedback screen to show inside a scaffold with a back-navigating toolbar, based on
 * the business info the view model exposes as LiveData. While the observed value or its threads
 * flag is null, a centered loader is shown. Once the flag is known, false leads to the
 * single-message form and true to the thread list. Both child screens get the same view model and
 * controller, so they share its state.
 */
package ua.com.wl.presentation.screens.feedback

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import io.uployal.brokenbro.R

import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.presentation.compose.common_view.toolbar
import ua.com.wl.presentation.screens.feedback.correspondence.threads.ThreadsScreen
import ua.com.wl.presentation.screens.feedback.message_feedback.MessageFeedbackScreen

@Composable
fun FeedbackScreen(viewModel: FeedbackFragmentVM, controller: NavController?) {
    // observeAsState starts from the LiveData's current value, so data that is already loaded
    // skips the loader, and each new emission recomposes and may swap the child screen.
    val businessInfo by viewModel.businessData.observeAsState()
    // The controller is nullable, so the back action does nothing when no NavController is given.
    Scaffold(topBar = { toolbar(R.string.FEEDBACK,
                                { controller?.navigateUp() }) },
             containerColor = colorResource(id = R.color.color_background_primary)) {
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(it)) {
            // Business info not loaded yet: show a loader until the feedback mode is known
            when (businessInfo?.isFeedbackThreadsEnabled) {
                false -> MessageFeedbackScreen(viewModel, controller)
                true -> ThreadsScreen(viewModel, controller)
                else -> {
                    Box(modifier = Modifier.fillMaxSize()) {
                        CircularProgressIndicator(modifier = Modifier
                            .size(50.dp)
                            .align(Alignment.Center), color = colorResource(R.color.color_branded))
                    }
                }
            }
        }
    }
}
