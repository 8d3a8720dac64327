/*
 * Listens for the SMS Retriever broadcast and, when its status reports success, hands the consent
 * intent from the extras to a settable callback filled in by the registering helper.
 */
package ua.com.wl.utils.auth_code_utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class AuthCodeBroadcastReceiver : BroadcastReceiver() {

    /**
     * Stays null until registration sets it; while null, successful broadcasts are ignored.
     */
    var callback: ((Intent?) -> Unit)? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            intent?.extras?.let { bundle ->
                val smsRetrieverStatus =
                    bundle[SmsRetriever.EXTRA_STATUS] as Status
                // Only SUCCESS reaches the callback; any other status code, such as a timeout, is
                // silently dropped.
                when (smsRetrieverStatus.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        val messageIntent =
                            bundle.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                        callback?.invoke(messageIntent)
                    }
                }
            }
        }
    }
}
