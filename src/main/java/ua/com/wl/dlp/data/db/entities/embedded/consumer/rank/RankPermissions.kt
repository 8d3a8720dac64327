package ua.com.wl.dlp.data.db.entities.embedded.consumer.rank

import androidx.room.ColumnInfo

/**
 * What a rank allows, stored in the rank row under the "permissions_" prefix.
 */
data class RankPermissions(
    @ColumnInfo(name = "orders_limit")
    val ordersLimit: Int?,
    @ColumnInfo(name = "can_access_to_negative_balance")
    val canAccessToNegativeBalance: Boolean?,
    @ColumnInfo(name = "is_new")
    val isNew: Boolean?,
    @ColumnInfo(name = "can_receive_referral_bonus")
    val canReceiveReferralBonus: Boolean?,
    @ColumnInfo(name = "can_receive_rank_bonus")
    val canReceiveRankBonus: Boolean?,
    @ColumnInfo(name = "can_receive_referral_deposit")
    val canReceiveReferralDeposit: Boolean?,
    @ColumnInfo(name = "rank_deposit_threshold")
    val rankDepositThreshold: Int?,
    @ColumnInfo(name = "reward_amount_in_bonuses")
    val rewardAmountInBonuses: Int? = null,
    @ColumnInfo(name = "is_pre_order_allowed")
    val isPreOrderAllowed: Boolean? = null,
)
