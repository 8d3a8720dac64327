/*
 * Builds the sign-up form from SignUpFragmentVM. Each field reads its value back from the view
 * model's LiveData or flows and sends each edit as a SignUpUiEvent on uiEvents, so the view model
 * alone holds what the fields show. The view model's isCallPressNumber chooses between a plain
 * prompt and the OTP field, and the same choice decides what confirms the number. Resending the
 * code and submitting are blocked with a toast while offline. City selection and the policy links
 * navigate through navController; when it is null, they do nothing.
 */
package ua.com.wl.presentation.screens.auth.sign_up

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.api.responses.embedded.auth.RegistrationWayEnum
import ua.com.wl.dlp.data.api.responses.embedded.auth.VerificationTypeEnum
import ua.com.wl.presentation.compose.common_view.PrivacyPolicyAndOfferAgreementBlock
import ua.com.wl.presentation.compose.custom_view.InputText
import ua.com.wl.presentation.compose.custom_view.OtpInputField
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.placeholderTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.presentation.screens.auth.DigitNumberTitle
import ua.com.wl.presentation.screens.auth.PhoneNumberTitle
import ua.com.wl.presentation.screens.auth.ResendCodeText
import ua.com.wl.presentation.screens.auth.ShowMessageReceivingCode
import ua.com.wl.presentation.screens.auth.sign_in.signInNavigationIcon
import ua.com.wl.utils.showNetworkErrorToast

/**
 * The sign-up form of a new number: the code (or the press-number call), the city, the name and,
 * where the settings ask for it, the e-mail. Sign up is enabled once all of them are given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SignUpScreen(viewModel: SignUpFragmentVM, navController: NavController?) {
    // Needed for the network error toast and for ShowMessageReceivingCode.
    val context = LocalContext.current
    // Collected with the lifecycle, so updates pause while the screen is below STARTED; clicks
    // read the latest collected value.
    val isOnline by viewModel.isOnline.collectAsStateWithLifecycle()
    // All three call types count as a call, including CALL_PRESS_NUMBER. isCall goes to the title,
    // the resend text and ShowMessageReceivingCode, while the view model's isCallPressNumber alone
    // chooses the input below.
    val isCall = viewModel.verificationType in setOf(
        VerificationTypeEnum.CALL_LAST_NUMBER,
        VerificationTypeEnum.CALL_VOICE_CODE,
        VerificationTypeEnum.CALL_PRESS_NUMBER,
    )
    val phoneNumber by viewModel.phoneNumber.observeAsState()
    // These LiveData values are null until first set, so the fields below fall back to empty
    // strings.
    val smsCode by viewModel.smsCode.observeAsState()
    val cityId by viewModel.cityId.observeAsState()
    // cityName is a flow of non-null strings, so an empty string, not null, means no city has been
    // chosen yet.
    val cityName by viewModel.cityName.collectAsState()
    val name by viewModel.name.observeAsState()
    val email by viewModel.email.observeAsState()
    val canResend by viewModel.resendEnabled.observeAsState()
    val seconds by viewModel.timerText.observeAsState()
    // For the press-number call, this flow's value is what confirms the number.
    val isPressNumberSuccessful by viewModel.identificationStatus.collectAsState()
    // remember reads the setting once when the screen enters composition, not on every
    // recomposition. Without the key, the e-mail field stays hidden.
    val showEmail = remember { viewModel.configurator.getBoolean("DLP_AUTH_SHOW_EMAIL_FIELD", false) }

    // Example: with digitNumber 4, a smsCode of "482" leaves the number unconfirmed, and "4821"
    // confirms it. A null smsCode never matches.
    val isConfirmed = if (viewModel.isCallPressNumber) isPressNumberSuccessful
        else smsCode?.length == viewModel.digitNumber
    // Example: a confirmed code, a chosen city, a non-blank name, showEmail true and an empty
    // e-mail leave sign up disabled. With showEmail false, the e-mail is not looked at.
    val isEnabled = isConfirmed && cityId != null && !name.isNullOrBlank() &&
        (!showEmail || !email.isNullOrBlank())

    // While offline, a resend shows the network toast instead of asking the view model for a new
    // code.
    val requestCode = { if (isOnline) viewModel.requestCode() else showNetworkErrorToast(context) }

    ShowMessageReceivingCode(context, isCall)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.SIGN_UP_TITLE)) },
                navigationIcon = { signInNavigationIcon(navController) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = colorResource(R.color.color_background_primary)
                )
            )
        },
        containerColor = colorResource(R.color.color_background_primary)
    ) { padding ->
        Box(modifier = Modifier.padding(padding).imePadding()) {
            // The Box's imePadding keeps the form above the keyboard, and verticalScroll lets
            // lower fields scroll into view.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Until phoneNumber has a value, the title gets an empty number.
                PhoneNumberTitle(
                    modifier = Modifier.padding(top = 24.dp),
                    isCall = isCall,
                    phoneNumber = phoneNumber ?: ""
                )
                // The press-number call needs no typed code, so only the prompt shows, and
                // identificationStatus confirms the number.
                if (viewModel.isCallPressNumber) {
                    Text(
                        modifier = Modifier.padding(top = 16.dp),
                        text = stringResource(R.string.ACCEPT_CALL_AND_PRESS_BUTTON_TITLE),
                        style = titleTextStyle(),
                        textAlign = TextAlign.Center
                    )
                } else {
                    DigitNumberTitle(
                        modifier = Modifier.padding(top = 16.dp),
                        digits = viewModel.digitNumber,
                        verificationType = viewModel.verificationType
                    )
                    // The field shows only smsCode and sends each change as an event. If the view
                    // model does not write a change back to smsCode, the field keeps its old text.
                    OtpInputField(
                        modifier = Modifier.padding(top = 24.dp),
                        value = smsCode ?: "",
                        digitNumber = viewModel.digitNumber,
                        onValueChange = { viewModel.uiEvents.value = SignUpUiEvent.SmsCode(it) }
                    )
                }
                // The text is clickable without a ripple. canResend and seconds go to
                // ResendCodeText, and the click itself always runs requestCode.
                ResendCodeText(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = requestCode
                        ),
                    isCall = isCall,
                    canResend = canResend,
                    seconds = seconds
                )

                // The city comes back from the city list through this entry's saved state.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                        .background(
                            colorResource(R.color.color_background_card_primary),
                            RoundedCornerShape(10.dp)
                        )
                        .border(1.dp, colorResource(R.color.color_thirty), RoundedCornerShape(10.dp))
                        .clickable {
                            // The current city id goes to the selector as city_id, or -1L when
                            // none is set yet.
                            navController?.navigate(
                                R.id.authCitySelectorFragment,
                                bundleOf("city_id" to (cityId ?: -1L))
                            )
                        }
                        .padding(12.dp),
                    text = cityName.ifEmpty { stringResource(R.string.SIGN_UP_CITY_HINT) },
                    style = if (cityName.isEmpty()) placeholderTextStyle() else bodyTextStyle()
                )
                // Name edits travel like the code: out as events, and back through the name
                // LiveData.
                InputText(
                    modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                    value = name ?: "",
                    hint = stringResource(R.string.SIGN_UP_NAME_HINT),
                    onValueChange = { viewModel.uiEvents.value = SignUpUiEvent.Name(it) }
                )
                // When the e-mail field is hidden, isEnabled ignores it too, so it cannot block
                // sign up.
                if (showEmail) {
                    InputText(
                        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                        value = email ?: "",
                        hint = stringResource(R.string.SIGN_UP_EMAIL_HINT),
                        keyboardType = KeyboardType.Email,
                        onValueChange = { viewModel.uiEvents.value = SignUpUiEvent.Email(it) }
                    )
                }
                PrivacyPolicyAndOfferAgreementBlock(
                    modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                    onClickPrivacyPolicy = { navController?.navigate(R.id.privacyPolicy) },
                    onClickOfferAgreement = { navController?.navigate(R.id.privacyPolicy) },
                )
                // The button stays disabled until isEnabled holds, so the click below runs only
                // with a confirmed number, a city and a name.
                UnelevatedButton(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .fillMaxWidth(),
                    enabled = isEnabled,
                    text = stringResource(R.string.SIGN_UP),
                    onClick = {
                        when {
                            // Connectivity is checked first, so neither cardsStatus nor signUp
                            // runs while offline.
                            !isOnline -> showNetworkErrorToast(context)
                            // A loyalty-card registration first asks which cards the number has.
                            viewModel.registrationWay == RegistrationWayEnum.BY_LOYALTY_CARD -> viewModel.cardsStatus()
                            else -> viewModel.signUp()
                        }
                    }
                )
            }
        }
    }
}
