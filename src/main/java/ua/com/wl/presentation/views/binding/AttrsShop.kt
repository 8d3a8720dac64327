/*
 * Shop helpers. One launches Google Maps navigation to a shop's coordinates; the other turns a
 * distance value into a meter or kilometer string.
 */
package ua.com.wl.presentation.views.binding

import android.content.Context
import android.content.Intent
import android.net.Uri
import io.uployal.brokenbro.R
import java.util.Locale
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopLocation
import ua.com.wl.utils.formatFrenchNumber

object AttrsShop {

    fun openNavigation(context: Context, location: ShopLocation?) {
        val latitude = location?.lat
        val longitude = location?.lng
        // A null location, or a missing latitude or longitude, returns without launching anything.
        if (latitude.isNullOrEmpty() || longitude.isNullOrEmpty()) return
        // The coordinates go into the navigation URI exactly as stored, with no parsing or checks.
        val gmmIntentUri = Uri.parse("google.navigation:q=$latitude,$longitude")
        Intent(Intent.ACTION_VIEW, gmmIntentUri).apply {
            setPackage("com.google.android.apps.maps")
            context.startActivity(this, null)
        }
    }

    /**
     * Values under 1 are multiplied by 1000 for the meter string, so 0.35 gives "350". From 1
     * upward one decimal is kept, so 2.46 gives "2.5" before formatFrenchNumber runs.
     */
    fun formatDistance(context: Context, meters: Float): String = if (meters < 1f) {
        context.getString(R.string.METERS,
                (meters * 1000).toInt().toString().formatFrenchNumber(null))
    } else {
        context.getString(R.string.KILOMETERS,
                String.format(Locale.US, "%.1f", meters).formatFrenchNumber(null))
    }
}
