/*
 * Maps a city DTO to City, storing isCurrent as isNative and dropping timezone.
 */
package ua.com.wl.dlp.data.api.responses.embedded.shop

import ua.com.wl.dlp.data.db.entities.shop.City

fun ShopCityDto.toCity(isCurrent: Boolean): City =
    City(id = id, name = name, isNative = isCurrent)
