/*
 * Gson-read feature version carrying only a nullable pre-order version string.
 */
package ua.com.wl.dlp.data.api.responses.embedded.shop.permissions

import com.google.gson.annotations.SerializedName

class ShopFeatureVersionDto(@SerializedName("pre_order") val preOrder: String?)
