/*
 * Gson list wrapper whose items are read from either a data or a results array.
 */
package ua.com.wl.dlp.data.api.responses

import com.google.gson.annotations.SerializedName

open class CollectionResponse<T: Any>(
	@SerializedName(value = "data", alternate = ["results"])
	val items: List<T>,
)
