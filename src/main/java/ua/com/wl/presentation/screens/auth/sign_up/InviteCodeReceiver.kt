package ua.com.wl.presentation.screens.auth.sign_up

import android.content.Context
import android.net.Uri
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

/**
 * Reads the invite code that the store's install referrer carries ("invite_code=..."), for an app
 * installed from an invite link.
 */
class InviteCodeReceiver(private val context: Context) {

    fun receiveInviteCodeFromPlayMarket(onCode: (String) -> Unit) {
        val client = InstallReferrerClient.newBuilder(context).build()
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // Without the store's service (or its answer) there is no code, and sign-up goes on
                // without one.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    val referrer = runCatching { client.installReferrer.installReferrer }.getOrNull()
                    referrer?.let { Uri.parse("?$it").getQueryParameter("invite_code") }
                        ?.takeIf { it.isNotBlank() }
                        ?.let(onCode)
                }
                client.endConnection()
            }

            override fun onInstallReferrerServiceDisconnected() {}
        })
    }
}
