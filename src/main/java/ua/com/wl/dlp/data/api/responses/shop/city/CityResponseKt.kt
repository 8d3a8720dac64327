/*
 * Builds a City from a city response and stores the caller's isActive flag as isNative.
 */
package ua.com.wl.dlp.data.api.responses.shop.city

import ua.com.wl.dlp.data.db.entities.shop.City

fun CityResponse.toCity(isActive: Boolean) = City(
    id = id,
    name = name,
    isNative = isActive
)
