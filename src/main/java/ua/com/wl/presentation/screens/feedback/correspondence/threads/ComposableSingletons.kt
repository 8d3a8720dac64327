/*
 * Keeps two prebuilt composable lambdas: the threads skeleton placeholder and a progress spinner
 * in the branded colour.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.threads

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

import io.uployal.brokenbro.R

// Stateless composable lambdas used by the thread list screen.
internal object ThreadListScreenContent {
    val shimmerContent: @Composable () -> Unit = {
        ThreadsScreenShimmer()
    }
    /**
     * The LazyItemScope receiver lets this lambda be passed directly as lazy list item content.
     */
    val loadingItemContent: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(color = colorResource(R.color.color_branded))
    }
}
