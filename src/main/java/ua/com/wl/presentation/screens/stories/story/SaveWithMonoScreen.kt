/*
 * Shows a full-screen image with a licence text and a button laid over its lower part. Pressing
 * the button hands the given url to the system as a view intent, so another app can open it. The
 * Box stacks the column on top of the image, so the image stays behind the text and the button.
 */
package ua.com.wl.presentation.screens.stories.story

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.text_style.regularTextStyle

@Composable
internal fun SaveWithMonoScreen(url: String) {
    val context = LocalContext.current
    // The intent is built from url while composing and only reused by the click handler below.
    // Nothing is launched until the button is pressed.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // One color serves both the licence text and the button background, so changing this resource
    // recolors both.
    val subTitleColor = colorResource(R.color.color_dark)

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Crop scaling fills the whole Box without distortion and trims whichever sides overflow.
        // Only the top corners are rounded.
        Image(
            painter = painterResource(R.drawable.save_with_mono),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clip(shape = RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp)),
            contentScale = ContentScale.Crop,
        )

        // Aligned to the bottom of the Box, so the column overlays the lower part of the image
        // rather than following it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(all = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The text size is passed as a dimension resource id, and the color is overridden
            // through copy.
            Text(
                text = stringResource(R.string.NBU_LICENCE),
                style = regularTextStyle(textSize = R.dimen.text_size_6).copy(color = subTitleColor)
            )

            // Fills the width and sits 16dp below the licence text.
            Button(
                // Failures to open the link (e.g. no app to handle it) are ignored
                onClick = { try { context.startActivity(intent) } catch (_: Exception) {} },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = subTitleColor),
                shape = RoundedCornerShape(10)
            ) { }
        }
    }
}
