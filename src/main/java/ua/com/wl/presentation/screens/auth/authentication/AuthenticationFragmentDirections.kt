/*
 * Builds the navigation actions from the authentication screen to sign-in and sign-up. Each action
 * puts the phone number, registration way, verification type, digit number and call id into a
 * bundle under fixed keys for the target destination. The two classes hold the same fields and
 * differ only in action id and toString name.
 */
package ua.com.wl.presentation.screens.auth.authentication

import android.os.Bundle
import androidx.navigation.NavDirections
import io.uployal.brokenbro.R

/**
 * The private constructor leaves the class only as a namespace for the two action classes.
 */
class AuthenticationFragmentDirections private constructor() {
  data class SignIn(
    public val phoneNumber: String?,
    public val digitNumber: Int = -1,
    public val registrationWay: String,
    public val verificationType: String,
    public val callId: String?
  ) : NavDirections {
    /**
     * Navigation resolves this id against the graph to find the sign-in target.
     */
    public override val actionId: Int = R.id.signIn

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so changes to one returned bundle do not reach
        // later reads.
        val result = Bundle()
        result.putString("phone_number", this.phoneNumber)
        result.putString("registration_way", this.registrationWay)
        result.putString("verification_type", this.verificationType)
        // digit_number is always written, with -1 standing for no value.
        result.putInt("digit_number", this.digitNumber)
        result.putString("call_id", this.callId)
        return result
      }

    // Hashes and prints the arguments in bundle order
    public override fun hashCode(): Int {
      // A null phoneNumber hashes to 0 through Kotlin's nullable hashCode extension.
      var result = phoneNumber.hashCode()
      result = result * 31 + registrationWay.hashCode()
      result = result * 31 + verificationType.hashCode()
      result = result * 31 + digitNumber.hashCode()
      // For example, with callId null the last step is result * 31 + 0.
      result = result * 31 + (callId?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String =
      "SignIn(phoneNumber=$phoneNumber, registrationWay=$registrationWay, verificationType=$verificationType, digitNumber=$digitNumber, callId=$callId)"
  }

  public data class SignUp(
    public val phoneNumber: String?,
    public val digitNumber: Int = -1,
    public val registrationWay: String,
    public val verificationType: String,
    public val callId: String?
  ) : NavDirections {
    /**
     * Same arguments and keys as SignIn; only this action id differs.
     */
    public override val actionId: Int = R.id.signUp

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("phone_number", this.phoneNumber)
        result.putString("registration_way", this.registrationWay)
        result.putString("verification_type", this.verificationType)
        result.putInt("digit_number", this.digitNumber)
        result.putString("call_id", this.callId)
        return result
      }

    // Hashes and prints the arguments in bundle order
    public override fun hashCode(): Int {
      var result = phoneNumber.hashCode()
      result = result * 31 + registrationWay.hashCode()
      result = result * 31 + verificationType.hashCode()
      result = result * 31 + digitNumber.hashCode()
      result = result * 31 + (callId?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String =
      "SignUp(phoneNumber=$phoneNumber, registrationWay=$registrationWay, verificationType=$verificationType, digitNumber=$digitNumber, callId=$callId)"
  }

  public companion object
}
