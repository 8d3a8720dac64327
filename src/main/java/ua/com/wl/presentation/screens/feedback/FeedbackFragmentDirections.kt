/*
 * Builds navigation directions from the feedback screen to a thread screen and packs the thread id
 * into the arguments bundle under the key thread_id.
 */
package ua.com.wl.presentation.screens.feedback

import android.os.Bundle
import androidx.navigation.NavDirections

import io.uployal.brokenbro.R

class FeedbackFragmentDirections private constructor() {
  companion object {
    fun actionFeedbackToThread(threadId: Long): NavDirections =
        ActionFeedbackFragmentToThreadFragment(threadId)
  }

  data class ActionFeedbackFragmentToThreadFragment(
    val threadId: Long,
  ) : NavDirections {
    override val actionId: Int = R.id.action_feedbackFragment_to_threadFragment

    /**
     * Computed on each read, so every access yields a new Bundle.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("thread_id", this.threadId)
        return result
      }
  }
}
