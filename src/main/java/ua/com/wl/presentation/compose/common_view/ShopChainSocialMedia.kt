/*
 * Shows one drawable centered in a box with 8dp corners and a color_thirty fill. The box adds no
 * size or click handling of its own, so the caller's modifier must supply these.
 */
package ua.com.wl.presentation.compose.common_view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R

@Composable
fun ShopChainSocialMedia(
    modifier: Modifier,
    @DrawableRes icon: Int
) {

    Box(
        modifier = modifier
            .background(
                color = colorResource(R.color.color_thirty),
                shape = RoundedCornerShape(8.dp)
            )
    ) {
        // Only vertical padding is applied, so the box is 16dp taller than the image unless the
        // modifier fixes its height.
        Image(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(vertical = 8.dp),
            painter = painterResource(icon),
            contentDescription = null
        )
    }
}
