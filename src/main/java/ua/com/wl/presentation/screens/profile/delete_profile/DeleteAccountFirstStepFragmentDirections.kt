/*
 * Builds the navigation action from the first deletion step to the second. The three values are
 * packed into a Bundle under string keys. The private constructor leaves the companion factory as
 * the only way to create the action.
 */
package ua.com.wl.presentation.screens.profile.delete_profile

import android.os.Bundle
import androidx.navigation.NavDirections
import io.uployal.brokenbro.R

class DeleteAccountFirstStepFragmentDirections private constructor() {
  public data class DeleteAccountSecondStepFragment(
    public val verificationType: String,
    public val digitNumber: Int,
    public val callId: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.deleteAccountSecondStepFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // These keys must match the argument names the second step reads, or the values will not
        // arrive.
        result.putString("verification_type", this.verificationType)
        // The first step passes -1 here when its response carries no digit count.
        result.putInt("digit_number", this.digitNumber)
        result.putString("call_id", this.callId)
        return result
      }
  }

  public companion object {
    public fun deleteAccountSecondStepFragment(
      verificationType: String,
      digitNumber: Int,
      callId: String?
    ): NavDirections = DeleteAccountSecondStepFragment(verificationType, digitNumber, callId)
  }
}
