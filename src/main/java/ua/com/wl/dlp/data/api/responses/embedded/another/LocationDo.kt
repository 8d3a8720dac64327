/*
 * Converts a LocationDto's latitude and longitude into a ShopLocation entity's lat and lng.
 */
package ua.com.wl.dlp.data.api.responses.embedded.another

import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopLocation

fun LocationDto.toShopLocation(): ShopLocation = ShopLocation(
    lat = this.latitude,
    lng = this.longitude
)
