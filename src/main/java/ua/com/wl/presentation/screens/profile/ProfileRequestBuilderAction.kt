/*
 * Fills a ProfileRequest.Builder with the trimmed first name, family name and email. Each field is
 * set only when its flag is true; fields whose flag is false are left as the builder had them.
 */
package ua.com.wl.presentation.screens.profile

import androidx.compose.runtime.MutableState
import ua.com.wl.dlp.data.api.requests.consumer.profile.ProfileRequest

class ProfileRequestBuilderAction(
    private val updateFirstName: Boolean,
    private val updateFamilyName: Boolean,
    private val updateEmail: Boolean,
    private val firstNameState: MutableState<String>,
    private val familyNameState: MutableState<String>,
    private val emailState: MutableState<String>
) : (ProfileRequest.Builder) -> Unit {
    override fun invoke(profileRequest: ProfileRequest.Builder) {
        // ProfileScreenEffect computes these flags, so only values that changed and are non-blank
        // reach the request.
        if (updateFirstName) {
            profileRequest.firstName = FirstNameRequestValue(firstNameState).invoke()
        }
        if (updateFamilyName) {
            profileRequest.familyName = FamilyNameRequestValue(familyNameState).invoke()
        }
        if (updateEmail) {
            profileRequest.email = EmailRequestValue(emailState).invoke()
        }
    }
}
