package ua.com.wl.dlp.data.api.responses.consumer.profile

import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.db.entities.embedded.consumer.profile.Gender

/** The profile row of this answer; the gender keeps its constant name. */
fun ProfileResponse.toProfile(): Profile = Profile(
    id = id,
    number = number,
    phone = phone,
    firstName = firstName,
    lastName = lastName,
    email = email,
    birthDate = birthDate,
    gender = gender?.let { Gender.valueOf(it.name) },
    cityId = cityId,
    cardNumber = cardNumber,
    moneyBalance = moneyBalance,
    bonusesBalance = bonusesBalance,
    referralCode = referralCode,
    referralUrl = referralUrl,
    privacyPolicyVersion = privacyPolicyVersion,
    unreadNotificationsCount = unreadNotificationsCount,
    referrer = referrer,
    qrCodeUri = qrCodeUri,
)
