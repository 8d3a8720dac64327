/*
 * Being Parcelable, it can travel inside a Bundle. Every field is nullable, and email and
 * inviteCode default to null.
 */
package ua.com.wl.dlp.core.navigation_models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class User(
    val phoneNumber: String?,
    val smsCode: String?,
    val cityId: Long?,
    val callId: String?,
    val name: String?,
    val email: String? = null,
    val inviteCode: String? = null
) : Parcelable
