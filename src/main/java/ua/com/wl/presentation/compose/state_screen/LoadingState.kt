/*
 * Draws a centered 50 dp spinner in the branded color as a loading placeholder, and
 * StateDetailScreen uses it as its default loading view.
 */
package ua.com.wl.presentation.compose.state_screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R

@Composable
fun LoadingState(
    compact: Boolean = true,
) {
    // In compact mode the box fills all the space it is given and sits 16 dp below the top.
    // Otherwise it spans the width but is only as tall as the spinner, so it can sit among other
    // content.
    val modifier = if (compact) Modifier.fillMaxSize().padding(top = 16.dp) else Modifier.fillMaxWidth().wrapContentHeight()
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(50.dp),
            color = colorResource(R.color.color_branded)
        )
    }
}
