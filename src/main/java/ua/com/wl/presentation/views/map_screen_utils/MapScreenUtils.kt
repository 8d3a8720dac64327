/*
 * Compose pieces for a map screen: a round badge showing a cluster's marker count, and a column of
 * overlay controls. infoButtonsBlock stacks, right-aligned, a fading user-location button shown
 * only when a location is passed and a filter button shown only when a filter callback is passed,
 * then a shop card when a shop is passed. The controls keep no state of their own; each tap only
 * invokes the callback it was given, and the caller decides what the map does.
 */
package ua.com.wl.presentation.views.map_screen_utils

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.common_view.ShopInfo
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.presentation.compose.utils.fallbackPainter

/**
 * Shadow depth shared by the location button card; the filter card sets none.
 */
private val elevationCard = 4.dp

@Composable
fun clusterContent(size: Int) {
    // Fixed 40 dp circle filled with the brand colour, with the count centred inside.
    Box(
        modifier = Modifier
            .size(40.dp)
            .background(colorResource(R.color.color_branded), shape = CircleShape)
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = String.format("%,d", size),
            style = textStyle(fontWeight = FontWeight.Medium)
        )
    }
}

/**
 * Round brand-coloured card holding the filter icon; click handling arrives through the caller's
 * modifier.
 */
@Composable
fun filterButton(modifier: Modifier) {
    Card(
        modifier = modifier,
        shape = CircleShape,
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.color_branded)
        ))
    {
        Icon(
            painter = painterResource(R.drawable.ic_filter),
            contentDescription = null,
            modifier = Modifier
                .padding(16.dp)
                .size(24.dp),
            tint = colorResource(R.color.color_text_secondary))
    }
}

@Composable
fun infoButtonsBlock(
    modifier: Modifier,
    shop: Shop?,
    isCentre: Boolean,
    location: LatLng? = null,
    toUserLocation: () -> Unit,
    toShopDetail: () -> Unit,
    toFilter: (() -> Unit)? = null
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only whether location is null matters here; its coordinates are never read, and passing
        // null fades the button out.
        AnimatedVisibility(
            location != null,
            modifier = Modifier
                .padding(top = 24.dp)
                .align(Alignment.End),
            enter = fadeIn(),
            exit = fadeOut()
        ) {userLocationButton(
            modifier = Modifier.clickable { toUserLocation() },
            isCentre = isCentre
        ) }

        // With no filter callback, no filter button is composed at all.
        toFilter?.let {
            filterButton(Modifier
                .padding(top = 16.dp)
                .align(Alignment.End)
                .clickable { toFilter() })
        }

        // The shop card sits below the buttons only while a shop is given, and tapping it calls
        // toShopDetail.
        shop?.let {
            // Placeholder painter handed to ShopInfo for the shop picture.
            val painter = painterResource(R.drawable.pic_no_image).fallbackPainter()
            ShopInfo(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .clickable { toShopDetail() },
                shop = it,
                placeholder = painter
            )
        }
    }
}

/**
 * Round card with elevation; the caller passes the click handling inside the modifier.
 */
@Composable
fun userLocationButton(
    modifier: Modifier,
    isCentre: Boolean
) {
    Card(
        modifier = modifier,
        shape = CircleShape,
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.color_background_card_primary)
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = elevationCard))
    {
        Image(
            painter = painterResource(
                if(isCentre) R.drawable.ic_location else R.drawable.ic_location_not_centre),
            contentDescription = null,
            modifier = Modifier
                .padding(16.dp)
                .size(24.dp))
    }
}
