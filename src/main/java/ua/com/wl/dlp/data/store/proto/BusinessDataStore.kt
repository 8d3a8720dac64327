/*
 * Keeps one BusinessInfoPrefs protobuf message on disk through Jetpack DataStore and offers
 * blocking and suspending ways to read, overwrite and reset it. Every read and write goes through
 * the context-scoped dataStore property. Once saveBusinessInfo or clearDataStore finishes,
 * businessInfo and businessInfoFlow see the new message. Writes run as DataStore transactions that
 * take the stored message and return its replacement. The blocking calls park the calling thread
 * until disk I/O ends, so on the main thread they stall it.
 */
package ua.com.wl.dlp.data.store.proto

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class BusinessDataStore(
    private val context: Context
) {

    /**
     * The property delegate builds the DataStore for this file name under the app's files
     * directory, encoding with BusinessInfoSerializer. It is a Context extension, so it is reached
     * through the held context.
     */
    private val Context.dataStore: DataStore<BusinessInfoPrefs> by dataStore(
        fileName = "business_info_data_store.pb",
        serializer = BusinessInfoSerializer
    )

    companion object {}

    /**
     * Suspends until DataStore has written the message back with every field reset to its default.
     * Later reads then match the serializer's default instance.
     */
    suspend fun clearDataStore() {
        this.context.dataStore.updateData { businessInfo ->
            businessInfo.toBuilder().clear().build()
        }
    }

    /**
     * Blocks the caller until the flow emits once. That first value is the stored message, or the
     * serializer's default instance if nothing was saved yet.
     */
    fun businessInfo(): BusinessInfoPrefs {
        return runBlocking(Dispatchers.IO) {
            businessInfoFlow().first()
        }
    }

    /**
     * The flow emits the current message, then each new one after every successful update.
     */
    fun businessInfoFlow() = context.dataStore.data

    /**
     * Blocks until the write is persisted. Only the fields listed below are copied from prefs onto
     * the stored message, and any field not listed keeps its stored value. A field added to the
     * proto therefore also needs a setter here to be saved.
     */
    fun saveBusinessInfo(prefs: BusinessInfoPrefs) {
        runBlocking(Dispatchers.IO) {
            // updateData passes in the message currently on disk, and the built result replaces it
            // atomically. If the transform or the write throws, the stored message stays
            // unchanged.
            context.dataStore.updateData { businessInfo ->
                businessInfo.toBuilder()
                    .setCommunicationsLevel(prefs.getCommunicationsLevel())
                    .setSymbol(prefs.getSymbol())
                    .setLoyaltyProgram(prefs.getLoyaltyProgram())
                    .setLoyaltyProgramKey(prefs.getLoyaltyProgramKey())
                    .setTypeLoyaltyProgramm(prefs.getTypeLoyaltyProgramm())
                    .setHash(prefs.getHash())
                    .setWsHash(prefs.getWsHash())
                    .setIsExtended(prefs.getIsExtended())
                    .setIsExpress(prefs.isExpress)
                    .setIsCRMNamespace(prefs.getIsCRMNamespace())
                    .setIsReturnChooseOn(prefs.getIsReturnChooseOn())
                    .setIsNoMergeWs(prefs.getIsNoMergeWs())
                    .setAgeRestricted(prefs.getAgeRestricted())
                    .setIsReturnTurnOn(prefs.getIsReturnTurnOn())
                    .setIsMoneyPositiveBalance(prefs.getIsMoneyPositiveBalance())
                    .setExternalId(prefs.getExternalId())
                    .setPercentForDH(prefs.getPercentForDH())
                    .setIsShowHallsInfo(prefs.getIsShowHallsInfo())
                    .setShowOnlyCurrentHall(prefs.getShowOnlyCurrentHall())
                    .setReferralsLvl(prefs.referralsLvl)
                    .setCount(prefs.getCount())
                    .setCoef(prefs.getCoef())
                    .setRefsysLeaderFirstCashBackRewardReferral(prefs.refsysLeaderFirstCashBackRewardReferral)
                    .setRefsysLeaderRegularCashBackRewardReferral(prefs.refsysLeaderRegularCashBackRewardReferral)
                    .setPercentForWS(prefs.getPercentForWS())
                    .setMaxAmount(prefs.getMaxAmount())
                    .setCouponCalculationPolicy(prefs.getCouponCalculationPolicy())
                    .setMinAmount(prefs.getMinAmount())
                    .setWsTelephone(prefs.getWsTelephone())
                    .setLoyaltyTicket(prefs.getLoyaltyTicket())
                    .setTransferFullTicket(prefs.getTransferFullTicket())
                    .setVipCardsEnabled(prefs.getVipCardsEnabled())
                    .setBarcodeFormat(prefs.barcodeFormat)
                    .setBrandColor(prefs.brandColor)
                    .setLogo(prefs.logo)
                    .setPrivacyPolicyVersion(prefs.privacyPolicyVersion)
                    .setPrivacyPolicyUrl(prefs.privacyPolicyUrl)
                    .setIsPromosEnabled(prefs.isPromosEnabled)
                    .setIsCouponsEnabled(prefs.isCouponsEnabled)
                    .setIsGooglePayEnabled(prefs.isGooglePayEnabled)
                    .setIsFeedbackThreadsEnabled(prefs.isFeedbackThreadsEnabled)
                    .setSocialProjectsEnabled(prefs.socialProjectsEnabled)
                    .setReservationsEnabled(prefs.reservationsEnabled)
                    .setShopScheduleWarningEnabled(prefs.shopScheduleWarningEnabled)
                    .setPreOrderScheduleWarningEnabled(prefs.preOrderScheduleWarningEnabled)
                    .setIsShopWorkScheduleCheckEnabled(prefs.isShopWorkScheduleCheckEnabled)
                    .setHideSocialProjectButton(prefs.hideSocialProjectButton)
                    .setBusinessName(prefs.businessName)
                    .setReferralReward(prefs.referralReward)
                    .setRefsysUserReward(prefs.refsysUserReward)
                    .setRefsysInvitedFriendReward(prefs.refsysInvitedFriendReward)
                    .setBusinessInfo(prefs.businessInfo)
                    .build()
            }
        }
    }
}
