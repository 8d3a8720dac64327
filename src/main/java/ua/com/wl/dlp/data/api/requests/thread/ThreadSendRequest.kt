/*
 * Gson request body that carries a single message text for a thread.
 */
package ua.com.wl.dlp.data.api.requests.thread

import com.google.gson.annotations.SerializedName

data class ThreadSendRequest(
	@SerializedName("text")
	val text: String,
)
