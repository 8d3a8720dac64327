/*
 * Shows one image full screen with a close icon over it. The image address and saturation are read
 * from the fragment's arguments once, when the view is created. The saturation becomes a
 * ColorMatrix filter on ImageBlock, and the close icon navigates up.
 */
package ua.com.wl.presentation.screens.image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.material3.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import io.uployal.brokenbro.R
import ua.com.wl.archetype.core.android.view.fragment.BaseFragment
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.compose.common_view.ImageBlock
import ua.com.wl.presentation.compose.utils.noRippleClickable

/**
 * The picture of the "image" argument on the whole screen, zoomable, at the "saturation" of the
 * argument (1: as it is, 0: grey); the close icon goes back.
 */
class ImageFragment : BaseFragment(), Navigabless {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // requireArguments throws when the fragment has no arguments; a missing "image" key
            // gives null, which is passed on as it is.
            val image = requireArguments().getString("image")
            // Defaults to 1, which leaves colours unchanged; 0.5 would move the colours halfway
            // toward grey.
            val saturation = requireArguments().getFloat("saturation", 1f)
            setContent {
                Box(Modifier.fillMaxSize()) {
                    // Taps on the image do nothing; the image fills the box and is scaled to fit
                    // whole, without cropping.
                    ImageBlock(
                        modifier = Modifier.fillMaxSize(),
                        imageUrl = image,
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(saturation) }),
                        shape = RectangleShape,
                        onTap = {}
                    )
                    // Declared after ImageBlock inside the Box, so it is drawn above the image, in
                    // the top-start corner.
                    Icon(
                        painterResource(id = R.drawable.ic_nav_close),
                        contentDescription = "close",
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(16.dp)
                            .noRippleClickable { findNavController().navigateUp() },
                        tint = colorResource(id = R.color.color_text_primary)
                    )
                }
            }
        }
}
