/*
 * Gson model of a feedback message with contact details, app version and device info, serialized
 * under snake_case keys such as mobile_phone.
 */
package ua.com.wl.dlp.data.api.responses.consumer.feedback

import com.google.gson.annotations.SerializedName

data class FeedbackResponse(
	@SerializedName("email")
	var email: String,
	@SerializedName("mobile_phone")
	var phone: String,
	@SerializedName("message")
	var message: String,

	@SerializedName("app_version")
	var appVersion: String,
	@SerializedName("mobile_phone_info")
	var deviceInfo: String,
)
