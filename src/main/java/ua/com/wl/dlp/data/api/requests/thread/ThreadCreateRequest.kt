/*
 * Gson request body for creating a thread; shopId is sent under the JSON key shop.
 */
package ua.com.wl.dlp.data.api.requests.thread

import com.google.gson.annotations.SerializedName

data class ThreadCreateRequest(
	@field:SerializedName("title")
	val title: String,
	@field:SerializedName("description")
	val description: String,
	@field:SerializedName("shop")
	val shopId: Long,
)
