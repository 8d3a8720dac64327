/*
 * Fills the friend invitation message with the first argument; the list must be non-empty or the
 * indexing throws.
 */
package ua.com.wl.presentation.screens.history.notifications

import android.content.Context
import io.uployal.brokenbro.R

internal class FriendInvitationBodyFormatter(private val context: Context) :
    (List<String>) -> String? {

    override fun invoke(locArgs: List<String>): String =
        context.getString(R.string.MESSAGE_FRIEND_INVITATION, locArgs[0])
}
