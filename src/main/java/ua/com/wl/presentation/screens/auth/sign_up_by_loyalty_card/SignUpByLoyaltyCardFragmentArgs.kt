/*
 * Rebuilds the loyalty-card sign-up screen's one required argument, the User, from the Bundle a
 * navigation call delivered, and fails loudly when it is absent or null.
 */
package ua.com.wl.presentation.screens.auth.sign_up_by_loyalty_card

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ua.com.wl.dlp.core.navigation_models.User

data class SignUpByLoyaltyCardFragmentArgs(
    val user: User
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignUpByLoyaltyCardFragmentArgs {
            // Sets the class loader first so the stored User can be unmarshalled with the app's
            // classes.
            bundle.setClassLoader(SignUpByLoyaltyCardFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("user")) {
                throw IllegalArgumentException("Required argument \"user\" is missing and does not have an android:defaultValue")
            }
            // Reads "user" only when User is Parcelable or Serializable; a null stored value falls
            // through the elvis to the IllegalArgumentException below.
            val user: User = if (Parcelable::class.java.isAssignableFrom(User::class.java) ||
                Serializable::class.java.isAssignableFrom(User::class.java)) {
                @Suppress("DEPRECATION")
                bundle.get("user") as User?
            } else {
                throw UnsupportedOperationException(User::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } ?: throw IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.")
            return SignUpByLoyaltyCardFragmentArgs(user)
        }
    }
}
