/*
 * Auto-saves profile edits. It compares the edited first name, family name and email with the
 * stored profile, and only acts when the lifecycle is STARTED or RESUMED and some value differs
 * and is non-blank; the email must also match emailRegex. It then builds a ProfileRequest holding
 * just those fields, sends it to the view model when the network tracker reports true, and
 * otherwise shows the network-error toast.
 */
package ua.com.wl.presentation.screens.profile

import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.delay
import ua.com.wl.dlp.data.api.requests.consumer.profile.profileRequest
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile

suspend fun ProfileScreenEffect(
    lifecycle: Lifecycle,
    emailRegex: Regex,
    viewModel: ProfileFragmentVM,
    showMessageNetworkError: () -> Toast,
    firstNameState: MutableState<String>,
    profileState: State<Profile?>,
    familyNameState: MutableState<String>,
    emailState: MutableState<String>,
    networkStatusTrackerState: State<Boolean>
) {
    val isResumed = lifecycle.currentState == Lifecycle.State.RESUMED
    val isStarted = lifecycle.currentState == Lifecycle.State.STARTED

    val profile = profileState.value

    // With a null profile, any non-blank value counts as changed. The comparison uses untrimmed
    // text, so stored "Ann" against typed "Ann " triggers an update that sends "Ann".
    val updateFirstName = (firstNameState.value != profile?.firstName &&
            firstNameState.value.isNotBlank())
    val updateFamilyName = (familyNameState.value != profile?.lastName &&
            familyNameState.value.isNotBlank())
    val updateEmail = (emailState.value != profile?.email &&
            emailState.value.isNotBlank() &&
            emailRegex.matches(emailState.value))

    if ((isResumed || isStarted) && (updateFirstName || updateFamilyName || updateEmail)) {
        if (isResumed) {
            // The flags above are fixed before this 400 ms pause, but the builder reads the state
            // values after it, so edits made during the pause are what get sent.
            delay(400L)
        }

        val request = profileRequest(
            ProfileRequestBuilderAction(
                updateFirstName,
                updateFamilyName,
                updateEmail,
                firstNameState,
                familyNameState,
                emailState
            )
        )

        if (networkStatusTrackerState.value) {
            viewModel.updateProfile(request)
        } else {
            showMessageNetworkError.invoke()
        }
    }
}
