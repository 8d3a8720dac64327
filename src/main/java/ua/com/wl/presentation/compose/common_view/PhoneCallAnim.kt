/*
 * Shows a looping phone-call Lottie animation from a raw resource, centered in a fixed-size round
 * background. Three color-filter overrides recolor specific fills in the animation from color
 * resources: two with a dark color and one with the branded color. They are bundled into one
 * dynamic-properties object for LottieAnimation.
 */
package ua.com.wl.presentation.compose.common_view

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.airbnb.lottie.value.LottieFrameInfo
import io.uployal.brokenbro.R

@Composable
fun PhoneCallAnim(modifier: Modifier) {
    // The colors are read during composition, so a configuration or theme change produces new
    // values that rekey the remembered callbacks below.
    val colorBranded = colorResource(id = R.color.color_branded)
    val colorDark = colorResource(id = R.color.color_anim_dark)

    // This is a delegated state: the composition is null until the raw resource has been parsed,
    // and that nullable value goes straight to LottieAnimation.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.phone_call)
    )
    // Targets the fill at key path Layer 1 Outlines > Group 1 > Fill 1; these names must match
    // layers inside phone_call, or the filter matches nothing. SRC_IN keeps the shape's alpha but
    // replaces its color with colorDark.
    val dynamicPropertiesDark = rememberLottieDynamicProperty(
        LottieProperty.COLOR_FILTER,
        "Layer 1 Outlines",
        "Group 1",
        "Fill 1",
        callback = remember<(LottieFrameInfo<ColorFilter>) -> ColorFilter>(colorDark) {
            {
                PorterDuffColorFilter(
                    colorDark.toArgb(),
                    PorterDuff.Mode.SRC_IN,
                )
            }
        },
    )
    // Applies the same dark tint to the Group 2 fill of the same layer.
    val dynamicPropertiesDark2 = rememberLottieDynamicProperty(
        LottieProperty.COLOR_FILTER,
        "Layer 1 Outlines",
        "Group 2",
        "Fill 1",
        callback = remember<(LottieFrameInfo<ColorFilter>) -> ColorFilter>(colorDark) {
            {
                PorterDuffColorFilter(
                    colorDark.toArgb(),
                    PorterDuff.Mode.SRC_IN,
                )
            }
        },
    )
    // Group 3 is the only fill here that gets the branded color.
    val dynamicPropertiesBranded = rememberLottieDynamicProperty(
        LottieProperty.COLOR_FILTER,
        "Layer 1 Outlines",
        "Group 3",
        "Fill 1",
        callback = remember<(LottieFrameInfo<ColorFilter>) -> ColorFilter>(colorBranded) {
            {
                PorterDuffColorFilter(
                    colorBranded.toArgb(),
                    PorterDuff.Mode.SRC_IN,
                )
            }
        },
    )
    // Combines all three overrides; any fill not matched by these key paths keeps the color stored
    // in the animation file.
    val dynamicProperties = rememberLottieDynamicProperties(
        dynamicPropertiesDark,
        dynamicPropertiesDark2,
        dynamicPropertiesBranded,
    )
    // The caller's modifier is applied before the fixed 97 dp size. RoundedCornerShape(50) means
    // 50 percent corners, so the square background becomes a circle.
    Box(
        modifier = modifier
            .size(97.dp)
            .background(
                colorResource(id = R.color.color_thirty),
                RoundedCornerShape(50)
            )
    ) {
        // With 8 dp padding on each side, Fit scales the animation into the remaining 81 dp square
        // without cropping, and it repeats forever.
        LottieAnimation(
            modifier = Modifier
                .padding(8.dp)
                .align(Alignment.Center),
            composition = composition,
            iterations = LottieConstants.IterateForever,
            dynamicProperties = dynamicProperties,
            contentScale = ContentScale.Fit,
        )
    }

}
