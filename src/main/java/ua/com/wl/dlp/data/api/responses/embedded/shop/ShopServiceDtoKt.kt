/*
 * Maps each service DTO, in order, into a new ArrayList of ShopService.
 */
package ua.com.wl.dlp.data.api.responses.embedded.shop

import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopService

fun List<ShopServiceDto>.toShopServices(): ArrayList<ShopService> =
    mapTo(arrayListOf()) { ShopService(type = it.type, serviceCode = it.serviceCode) }
