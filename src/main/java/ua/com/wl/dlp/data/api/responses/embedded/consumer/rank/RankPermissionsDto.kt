/*
 * Holds what the consumer's rank allows, as the server sends it. Every field is nullable, so a
 * missing key leaves the field null rather than false or zero, and callers must treat null as not
 * stated. The pre_order key is read into isPreOrderAllowed.
 */
package ua.com.wl.dlp.data.api.responses.embedded.consumer.rank

import com.google.gson.annotations.SerializedName

data class RankPermissionsDto(
    @SerializedName("orders_limit")
    val ordersLimit: Int? = null,
    @SerializedName("can_access_to_negative_balance")
    val canAccessToNegativeBalance: Boolean? = null,
    @SerializedName("is_new")
    val isNew: Boolean? = null,
    @SerializedName("can_receive_referral_bonus")
    val canReceiveReferralBonus: Boolean? = null,
    @SerializedName("can_receive_rank_bonus")
    val canReceiveRankBonus: Boolean? = null,
    @SerializedName("can_receive_referral_deposit")
    val canReceiveReferralDeposit: Boolean? = null,
    @SerializedName("rank_deposit_threshold")
    val rankDepositThreshold: Int? = null,
    @SerializedName("pre_order")
    val isPreOrderAllowed: Boolean? = null,
)
