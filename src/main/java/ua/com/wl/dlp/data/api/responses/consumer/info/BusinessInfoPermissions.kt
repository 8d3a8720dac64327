/*
 * Holds a business's per-feature on/off flags as parsed by Gson from a JSON object;
 * BusinessInfoResponse carries it under the "permission" key.
 */
package ua.com.wl.dlp.data.api.responses.consumer.info

import com.google.gson.annotations.SerializedName

data class BusinessInfoPermissions(
    @SerializedName("promotion")
    val promotion: Boolean?,
    @SerializedName("coupon")
    val coupon: Boolean?,
    @SerializedName("happy_hours")
    val happyHours: Boolean?,
    @SerializedName("receipt_cashback")
    val receiptCashback: Boolean?,
    @SerializedName("birthday_reward")
    val birthdayReward: Boolean?,
    @SerializedName("shop_chain")
    val shopChain: Boolean?,
    @SerializedName("delivery_config")
    val deliveryConfig: Boolean?,
    @SerializedName("delivery_in_place")
    val deliveryInPlace: Boolean?,
    @SerializedName("payment_online")
    val paymentOnline: Boolean?,
    @SerializedName("table_reservation")
    val tableReservation: Boolean?,
    @SerializedName("offer_accessibility")
    val offerAccessibility: Boolean?,
    @SerializedName("save_to_apple_wallet")
    val saveToAppleWallet: Boolean?,
    @SerializedName("save_to_google_pay")
    val saveToGooglePay: Boolean?,
    @SerializedName("charity")
    val charity: Boolean?,
    @SerializedName("thread")
    val thread: Boolean?,
    @SerializedName("delivery_address")
    val deliveryAddress: Boolean?
)
