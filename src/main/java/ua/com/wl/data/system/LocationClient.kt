/*
 * Wraps the fused location provider for three uses: a cold Flow of location updates, a check of
 * device location settings, and one-off position lookups. All of them share one lazily built
 * high-accuracy request and one lazily created provider client. The flow registers its callback
 * only while it is collected and removes it when collection stops. The one-off lookups report
 * through callbacks rather than suspending.
 */
package ua.com.wl.data.system

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import ua.com.wl.utils.hasPermission
import ua.com.wl.utils.isLocationEnabled
import ua.com.wl.utils.locationPermission
import kotlin.time.Duration.Companion.seconds

class LocationClient(private val context: Context) {

    /**
     * Zero lets updates arrive as fast as the provider delivers them, not just once per 30-second
     * interval.
     */
    private val minIntervalMillis: Long = 0

    private val fusedLocationProviderClient by lazy { LocationServices.getFusedLocationProviderClient(context) }

    private val locationRequest by lazy {
        // With PRIORITY_HIGH_ACCURACY, 30.seconds gives 30000 ms between regular updates.
        val intervalMillis = 30.seconds.inWholeMilliseconds
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, intervalMillis).apply {
            setMinUpdateIntervalMillis(minIntervalMillis)
            setWaitForAccurateLocation(true)
        }.build()
    }

    val locationUpdates: Flow<Location> = callbackFlow {
        // Without permission nothing is requested; with location disabled, updates are only requested when
        // the network provider is on. Otherwise the flow ends at once.
        val permitted = context.hasPermission(locationPermission)
        if (!permitted || !isLocationEnabled(context)) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!permitted || !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // close() must come before returning, because callbackFlow fails if its block ends
                // while the channel is still open.
                close()
                return@callbackFlow
            }
        }

        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Only the first location of each batch is forwarded.
                locationResult.locations.firstOrNull()?.let { location ->
                    launch {
                        send( //Suspend any further execution until the send operation is completed
                            location
                        )
                    }
                }
            }
        }

        fusedLocationProviderClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )

        // This keeps the flow alive until the collector cancels, then unregisters the callback so
        // updates stop.
        awaitClose {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback)
        }
    }

    /**
     * On success nothing is reported. A resolvable failure goes to onFailure, where the caller can
     * start resolution. Any other failure calls onUnresolvable, if one is given. This context
     * parameter is the one used, not the class's field.
     */
    fun checkLocationSettings(context: Context, onUnresolvable: (() -> Unit)? = null, onFailure: (Exception) -> Unit) {
        LocationServices.getSettingsClient(context)
            .checkLocationSettings(
                LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()
            ).addOnSuccessListener { }
            .addOnFailureListener { exception ->
                if (exception is ResolvableApiException) onFailure(exception) else onUnresolvable?.invoke()
            }
    }

    /**
     * onLocation may receive null when no fix can be obtained.
     */
    fun getCurrentLocation(onFailure: (Exception) -> Unit, onLocation: (Location?) -> Unit) {
        fusedLocationProviderClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
            .addOnSuccessListener(onLocation)
            .addOnFailureListener { onFailure(it) }
    }

    /**
     * A cached location is used first. If it is null, a fresh fix is requested, and if that is
     * also null, neither callback is invoked.
     */
    fun getLocation(onFailure: (Exception) -> Unit, onLocation: (Location) -> Unit) {
        fusedLocationProviderClient.lastLocation.addOnSuccessListener { location ->
            if (location == null) getCurrentLocation(onFailure, { it?.let(onLocation) }) else onLocation(location)
        }.addOnFailureListener { onFailure(it) }
    }
}
