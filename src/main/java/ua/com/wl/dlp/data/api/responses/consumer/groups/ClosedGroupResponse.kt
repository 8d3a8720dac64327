/*
 * Gson model of a closed group holding its id, its name, a whole-number cash-back percentage and
 * its shop as a SimpleShopDto.
 */
package ua.com.wl.dlp.data.api.responses.consumer.groups

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.shop.simple.SimpleShopDto

data class ClosedGroupResponse(
	@SerializedName("id")
	var id: Long,
	@SerializedName("name")
	var name: String,
	@SerializedName("cash_back_percentage")
	var cashBackPercentage: Int,
	@SerializedName("shop")
	var shop: SimpleShopDto,
)
