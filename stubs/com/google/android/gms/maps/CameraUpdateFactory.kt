package com.google.android.gms.maps

import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Stands in for play-services-maps' CameraUpdateFactory in the tests, with just the members the app
 * calls. The real one works only once Play services' map module has initialised it, which never
 * happens under Robolectric (no Play services): the map screens' camera moves then wait for a map
 * that does not come, instead of failing.
 */
object CameraUpdateFactory {

    @JvmStatic
    fun newCameraPosition(position: CameraPosition): CameraUpdate = CameraUpdate(ObjectWrapper.wrap(position))

    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate = CameraUpdate(ObjectWrapper.wrap(bounds to padding))
}
