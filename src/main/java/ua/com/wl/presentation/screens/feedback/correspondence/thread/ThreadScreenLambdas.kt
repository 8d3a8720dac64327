/*
 * Holds composable lambdas that the thread screen reuses: a loading shimmer, an 8 dp gap between
 * list items, and a 24 dp sent icon.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import io.uployal.brokenbro.R

internal val shimmerLambda: @Composable () -> Unit = { ThreadScreenShimmer() }
/**
 * The LazyItemScope receiver lets this be passed wherever lazy list item content is expected.
 */
internal val itemSpacerLambda: @Composable (LazyItemScope.() -> Unit) = { Spacer(modifier = Modifier.height(8.dp)) }
/**
 * The icon is decorative, so its content description is null and accessibility services skip it.
 */
internal val sentIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_sent),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
    )
}
