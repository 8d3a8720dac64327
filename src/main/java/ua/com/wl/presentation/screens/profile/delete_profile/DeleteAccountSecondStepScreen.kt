/*
 * Draws the second step of account deletion: a call animation with the user's phone for the
 * press-number verification type, or a focused OTP field with a description for every other type,
 * followed by a delete button. The OTP text is held locally, seeded from the view model's
 * codeInput, and is pushed to uiEventFlow as a Code event once it reaches digitNumber characters.
 * The button pushes Submit. Its enabled state comes from codeInput and identifiedState, so the
 * view model decides when deletion may proceed.
 */
package ua.com.wl.presentation.screens.profile.delete_profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.api.responses.embedded.auth.VerificationTypeEnum
import ua.com.wl.presentation.compose.common_view.PhoneCallAnim
import ua.com.wl.presentation.compose.common_view.toolbar
import ua.com.wl.presentation.compose.custom_view.OtpInputField
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.text_style.captionTextStyle
import ua.com.wl.presentation.compose.text_style.descriptionTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle

@Composable
fun DeleteAccountSecondStepScreen(
    viewModel: DeleteAccountSecondStepFragmentVM,
    controller: NavController?
) {
    val profile by viewModel.profileLiveData.observeAsState()
    val code by viewModel.codeInput.observeAsState()
    // Local input, reset whenever the observed code changes
    var password by remember(code) { mutableStateOf(code ?: "") }
    val digitNumber = viewModel.digitNumber
    // The digit count picks between two plural strings and is passed in as the format argument.
    // Exactly 3 or 4 uses the FEW resource, and any other count, for example 6, uses MANY.
    val numberDigits = if (digitNumber == 3 || digitNumber == 4){
        stringResource(id = R.string.CALL_NUMBER_DIGITS_FEW, digitNumber)
    } else {
        stringResource(id = R.string.CALL_NUMBER_DIGITS_MANY, digitNumber)
    }
    // Collected as Compose state so the delete button recomposes when identification succeeds. It
    // is read only for the button's enabled flag.
    val isPressNumberSuccessful by viewModel.identifiedState.collectAsState()
    val verificationType = viewModel.verificationType
    // The description is chosen by verification type, and anything other than the two call-code
    // types gets the generic code text. It is displayed only in the OTP branch, so the value
    // computed for CALL_PRESS_NUMBER is never shown.
    val text = when (verificationType) {
        VerificationTypeEnum.CALL_LAST_NUMBER -> {
            stringResource(
                id = R.string.CONFIRM_DELETING_ACCOUNT_CALL_CODE_DESCRIPTION, numberDigits
            )
        }
        VerificationTypeEnum.CALL_VOICE_CODE -> {
            stringResource(
                id = R.string.CONFIRM_DELETING_ACCOUNT_CALL_VOICE_CODE_DESCRIPTION, numberDigits
            )
        }
        else -> {
            stringResource(id = R.string.CONFIRM_DELETING_ACCOUNT_CODE_DESCRIPTION)
        }
    }

    // Keyed on password, so the effect restarts on every edit. It emits only when the length
    // equals digitNumber exactly. With 4 digits, typing "1", "12" and "123" sends nothing, and
    // "1234" sends Code("1234").
    LaunchedEffect(password) {
        if (password.length == digitNumber) {
            viewModel.uiEventFlow.value = DeleteProfileUiEvent.Code(password)
        }
    }

    Scaffold(
        topBar = {
            toolbar(
                title = R.string.MANAGE_ACCOUNT,
                onNavigationClick = { controller?.popBackStack() })
        },
        containerColor = colorResource(id = R.color.color_background_primary)
    ) {
        Box(
            modifier = Modifier
                .padding(it)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // Press-number verification needs no typed code, so this branch shows call
                // progress instead of an input field.
                if (verificationType == VerificationTypeEnum.CALL_PRESS_NUMBER) {

                    // Together with the weight-1 spacer before the button, this shares the
                    // leftover height in a 0.6 to 1 ratio, placing the call block above the
                    // vertical centre.
                    Spacer(modifier = Modifier.weight(0.6f, true))

                    PhoneCallAnim(Modifier)

                    // The call-started string is formatted with a single space as its argument.
                    Text(
                        text = stringResource(id = R.string.AUTH_CALL_STARTED, " "),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 25.dp),
                        textAlign = TextAlign.Center,
                        style = captionTextStyle()
                    )

                    // Shows an empty line until the profile has loaded.
                    Text(
                        text = profile?.phone.orEmpty(),
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = titleTextStyle(fontWeight = FontWeight.SemiBold)
                    )

                    Text(
                        text = stringResource(id = R.string.CONFIRM_DELETING_ACCOUNT_CALL_PRESS_NUMBER_DESCRIPTION),
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = descriptionTextStyle()
                    )
                } else {
                    // The requester is remembered so the same instance stays attached to the field
                    // across recompositions. The Unit-keyed effect requests focus once, when this
                    // branch enters composition.
                    val focusRequester = remember { FocusRequester() }
                    LaunchedEffect(Unit) {
                        focusRequester.requestFocus()
                    }
                    // Edits write to password, which restarts the effect above and may emit the
                    // Code event.
                    OtpInputField(
                        modifier = Modifier
                            .padding(top = 120.dp)
                            .align(Alignment.CenterHorizontally),
                        value = password,
                        digitNumber = digitNumber,
                        focusRequester = focusRequester,
                        onValueChange = { password = it }
                    )

                    Text(
                        text = text,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 21.dp, top = 24.dp, end = 21.dp),
                        textAlign = TextAlign.Center,
                        style = descriptionTextStyle()
                    )
                }

                Spacer(modifier = Modifier.weight(1f, true))

                // The enabled flag checks code from the view model, not the local password. It is
                // also true whenever identifiedState is true. For example, with 4 digits,
                // codeInput "1234" or a successful press-number identification enables the button.
                // A click only emits Submit and leaves the rest to the view model.
                UnelevatedButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.DELETE_ACCOUNT_ACTION),
                    enabled = code?.length == digitNumber || isPressNumberSuccessful,
                    onClick = {
                        viewModel.uiEventFlow.value = DeleteProfileUiEvent.Submit
                    }
                )
            }
        }
    }
}
