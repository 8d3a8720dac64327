package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberMarkerState
import io.uployal.brokenbro.R
import ua.com.wl.core.extensions.map.drawableToBitmapDescriptor

@Composable
internal fun CurrentLocationMarker(
    context: Context,
    userLocation: State<LatLng?>
) {
    // No marker while the location is null. rememberMarkerState uses its position only once, so
    // later location changes are copied into the remembered state.
    userLocation.value?.let { location ->
        val markerState = rememberMarkerState(position = location)
        SideEffect { markerState.position = location }
        Marker(
            state = markerState,
            icon = context.drawableToBitmapDescriptor(R.drawable.ic_map_current_location)
        )
    }
}
