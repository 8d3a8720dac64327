/*
 * Parses the sign-up screen's navigation arguments. It uses the same keys, checks and defaults as
 * SignInFragmentArgs, so a bundle that is valid for one is valid for the other.
 */
package ua.com.wl.presentation.screens.auth.sign_up

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments AuthenticationFragmentDirections.SignUp puts.
 */
data class SignUpFragmentArgs(
    val phoneNumber: String?,
    val registrationWay: String,
    val verificationType: String,
    val callId: String?,
    val digitNumber: Int = -1
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignUpFragmentArgs {
            bundle.setClassLoader(SignUpFragmentArgs::class.java.classLoader)
            // Only the presence of the key is checked for phone_number; a null value passes.
            if (!bundle.containsKey("phone_number")) {
                throw IllegalArgumentException("Required argument \"phone_number\" is missing and does not have an android:defaultValue")
            }
            val phoneNumber = bundle.getString("phone_number")
            if (!bundle.containsKey("registration_way")) {
                throw IllegalArgumentException("Required argument \"registration_way\" is missing and does not have an android:defaultValue")
            }
            // A present key with a null value throws here, as it does for verification_type below.
            val registrationWay = bundle.getString("registration_way")
                ?: throw IllegalArgumentException("Argument \"registration_way\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("verification_type")) {
                throw IllegalArgumentException("Required argument \"verification_type\" is missing and does not have an android:defaultValue")
            }
            val verificationType = bundle.getString("verification_type")
                ?: throw IllegalArgumentException("Argument \"verification_type\" is marked as non-null but was passed a null value.")
            // A missing call_id key throws, even though null is an accepted value.
            if (!bundle.containsKey("call_id")) {
                throw IllegalArgumentException("Required argument \"call_id\" is missing and does not have an android:defaultValue")
            }
            val callId = bundle.getString("call_id")
            // digit_number defaults to -1 in the graph
            val digitNumber = if (bundle.containsKey("digit_number")) bundle.getInt("digit_number") else -1
            // Example: with digit_number 4 in the bundle the result has a digitNumber of 4;
            // without the key it is -1.
            return SignUpFragmentArgs(phoneNumber, registrationWay, verificationType, callId, digitNumber)
        }
    }
}
