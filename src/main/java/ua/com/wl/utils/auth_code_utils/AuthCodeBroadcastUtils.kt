/*
 * Starts SMS user consent on an activity and registers the receiver, with its callback, for the
 * retriever's broadcast.
 */
package ua.com.wl.utils.auth_code_utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.phone.SmsRetriever

fun FragmentActivity.startSmsRetriever() {
    val retrieverClient = SmsRetriever.getClient(this)
    // A null sender lets a message from any number trigger the consent broadcast.
    retrieverClient.startSmsUserConsent(null)
}

fun Context.registerAuthCodeBroadcastReceiver(
    receiver: AuthCodeBroadcastReceiver?,
    listener: (Intent?) -> Unit
) {
    val filter = IntentFilter().apply {
        addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
    }
    receiver?.callback = listener
    // Exported, but only senders holding the retriever's send permission can deliver to it.
    ContextCompat.registerReceiver(
        this,
        receiver,
        filter,
        SmsRetriever.SEND_PERMISSION,
        null,
        ContextCompat.RECEIVER_EXPORTED
    )
}
