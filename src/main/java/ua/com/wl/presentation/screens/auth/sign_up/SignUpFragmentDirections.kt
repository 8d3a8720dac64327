/*
 * Holds the sign-up screen's one navigation action, to the loyalty-card sign-up with a User
 * argument. The data class is private, so it is reachable only as NavDirections through the
 * companion function.
 */
package ua.com.wl.presentation.screens.auth.sign_up

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.uployal.brokenbro.R
import java.io.Serializable
import ua.com.wl.dlp.core.navigation_models.User

class SignUpFragmentDirections private constructor() {
    private data class ActionSignUpFragmentToSignUpByLoyaltyCardFragment(
        val user: User
    ) : NavDirections {
        override val actionId: Int = R.id.action_signUpFragment_to_signUpByLoyaltyCardFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The User type is checked at runtime each time arguments is read. Parcelable is
                // tried before Serializable, and a type that is neither throws
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(User::class.java)) {
                    result.putParcelable("user", this.user as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(User::class.java)) {
                    result.putSerializable("user", this.user as Serializable)
                } else {
                    throw UnsupportedOperationException(User::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionSignUpFragmentToSignUpByLoyaltyCardFragment(user: User): NavDirections =
            ActionSignUpFragmentToSignUpByLoyaltyCardFragment(user)
    }
}
