/*
 * Holds the navigation targets reachable from the transactions history screen: each data class
 * supplies a destination id and a Bundle carrying one Long argument. The private constructor and
 * empty companion leave the nested classes as the only usable parts.
 */
package ua.com.wl.presentation.screens.history.transactions

import android.os.Bundle
import androidx.navigation.NavDirections
import io.uployal.brokenbro.R

class TransactionsHistoryFragmentDirections private constructor() {
    data class SocialProjectDetail(val charityId: Long) : NavDirections {
        override val actionId: Int get() = R.id.socialProjectDetail

        /**
         * A new Bundle is built on every read, and the key string is what the destination looks
         * up.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putLong("charity_id", this.charityId)
            return result
        }
    }

    data class Ranks(val currentRank: Long) : NavDirections {
        override val actionId: Int get() = R.id.ranks

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putLong("current_rank", this.currentRank)
            return result
        }
    }

    companion object
}
