package ua.com.wl.dlp.data.api.responses.shop

import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.ShopDetailPermissionsDto

/**
 * One shop with its detailed permissions.
 */
class ShopResponse(
    id: Long,
    name: String?,
) : ShopShortResponse<ShopDetailPermissionsDto>(id, name)
