/*
 * Two separate location checks: whether a permission is granted, and whether location is switched
 * on for the device. Either can be false while the other is true.
 */
package ua.com.wl.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

val locationPermission = Manifest.permission.ACCESS_FINE_LOCATION

fun Context.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

fun isLocationEnabled(context: Context): Boolean =
    LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
