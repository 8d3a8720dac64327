/*
 * Holds the three navigation arguments of the second deletion step and rebuilds them from a
 * Bundle. fromBundle checks the keys in order: verification_type, then digit_number, then call_id.
 * It throws IllegalArgumentException on the first key that is absent. Only verification_type must
 * also hold a non-null value.
 */
package ua.com.wl.presentation.screens.profile.delete_profile

import android.os.Bundle
import androidx.navigation.NavArgs

data class DeleteAccountSecondStepFragmentArgs(
    val verificationType: String,
    val digitNumber: Int,
    val callId: String?,
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): DeleteAccountSecondStepFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(DeleteAccountSecondStepFragmentArgs::class.java.classLoader)
            val __verificationType : String
            if (bundle.containsKey("verification_type")) {
                val verificationType = bundle.getString("verification_type")
                if (verificationType != null) {
                    __verificationType = verificationType
                } else {
                    throw IllegalArgumentException(
                        "Argument \"verification_type\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"verification_type\" is missing and " +
                            "does not have an android:defaultValue"
                )
            }
            if (bundle.containsKey("digit_number")) {
                // Reached only when the key exists, so getInt's 0 default for a missing key is
                // never used.
                val digitNumber = bundle.getInt("digit_number")
                if (bundle.containsKey("call_id")) {
                    // call_id must be present but may hold null, which is passed through
                    // unchanged.
                    val callId = bundle.getString("call_id")
                    return DeleteAccountSecondStepFragmentArgs(__verificationType, digitNumber,
                            callId)
                } else {
                    throw IllegalArgumentException(
                        "Required argument \"call_id\" is missing and " +
                                "does not have an android:defaultValue"
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"digit_number\" is missing and " +
                            "does not have an android:defaultValue"
                )
            }
        }
    }
}
