package ua.com.wl.dlp.data.api.responses.consumer.info

import ua.com.wl.dlp.data.store.proto.BusinessInfo
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs

/**
 * The settings of this answer as BusinessDataStore keeps them: an absent flag is off, an absent
 * text empty; the code type names a Configurator.BarcodeFormat ("qr" is QR).
 */
fun BusinessInfoResponse.toBusinessInfoPrefs(): BusinessInfoPrefs = BusinessInfoPrefs.newBuilder()
    .setBusinessName(name.orEmpty())
    .setBarcodeFormat(codeType?.uppercase().orEmpty())
    .setPrivacyPolicyVersion(privacyPolicyVersion.orEmpty())
    .setPrivacyPolicyUrl(privacyPolicyLink.orEmpty())
    .setIsPromosEnabled(permission?.promotion == true)
    .setIsCouponsEnabled(permission?.coupon == true)
    .setIsGooglePayEnabled(permission?.saveToGooglePay == true)
    .setIsFeedbackThreadsEnabled(permission?.thread == true)
    .setSocialProjectsEnabled(permission?.charity == true)
    .setReservationsEnabled(permission?.tableReservation == true)
    .setBusinessInfo(BusinessInfo.newBuilder().setDeliveryAddress(permission?.deliveryAddress == true))
    .setReferralReward(referralSystemRewards?.referralReward.orEmpty())
    .setRefsysLeaderFirstCashBackRewardReferral(referralSystemRewards?.leaderFirstReward.orEmpty())
    .setRefsysLeaderRegularCashBackRewardReferral(referralSystemRewards?.leaderRegularReward.orEmpty())
    .build()
