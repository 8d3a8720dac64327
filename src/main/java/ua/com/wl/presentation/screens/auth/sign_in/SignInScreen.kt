/*
 * Builds the phone verification step of sign-in in Compose, reading the phone number, sent code,
 * resend timer, verification type and network status from SignInFragmentVM. SignInScreen shows
 * either CallPressNumberScreen or SignInPasswordScreen. The code typed into the OTP field lives in
 * local state owned by SignInScreen and is passed down with a change callback. A lifecycle
 * observer, re-registered whenever that code or the identification status changes, starts sign-in
 * through signInWhenOnline, which checks the network flag first and otherwise shows a toast.
 */
package ua.com.wl.presentation.screens.auth.sign_in

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.dlp.data.api.responses.embedded.auth.VerificationTypeEnum
import ua.com.wl.presentation.compose.custom_view.OtpInputField
import ua.com.wl.presentation.compose.text_style.caption
import ua.com.wl.presentation.screens.auth.CallPressNumberScreen
import ua.com.wl.presentation.screens.auth.DigitNumberTitle
import ua.com.wl.presentation.screens.auth.PhoneNumberTitle
import ua.com.wl.presentation.screens.auth.ResendCodeText
import ua.com.wl.presentation.screens.auth.ShowMessageReceivingCode
import ua.com.wl.utils.showNetworkErrorToast

/**
 * Chooses between the press-number call screen and the code entry screen from
 * viewModel.isCallPressNumber, and
 * retries sign-in whenever the screen resumes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SignInScreen(viewModel: SignInFragmentVM, navController: NavController?) {
    val context = LocalContext.current
    // networkStatus stays a State rather than being unwrapped, so the click lambdas and the
    // lifecycle observer read the value current when they run, not the value from this
    // composition.
    val networkStatus = viewModel.isOnline.collectAsStateWithLifecycle()

    // Only these three verification types count as calls; any other type leaves isCall false,
    // which changes what the titles, the resend text and the receiving-code message are told.
    val callTypes = setOf(
        VerificationTypeEnum.CALL_LAST_NUMBER,
        VerificationTypeEnum.CALL_VOICE_CODE,
        VerificationTypeEnum.CALL_PRESS_NUMBER,
    )
    val verificationType = viewModel.verificationType
    val isCall = callTypes.contains(verificationType)

    val phoneNumber by viewModel.phoneNumber.observeAsState()

    val codeLiveData by viewModel.smsCode.observeAsState()
    // The local code is keyed on the LiveData value: each time smsCode emits, remember recreates
    // the state with the emitted code, or an empty string for null. Between emissions, typing
    // changes only this local state and not the view model.
    val password = remember(codeLiveData) { mutableStateOf(codeLiveData ?: "") }
    val isPressNumberSuccessful = viewModel.identificationStatus.collectAsState()

    val canSendCode by viewModel.resendEnabled.observeAsState()
    val nextSmsInterval by viewModel.timerText.observeAsState()

    val lifecycleOwner = LocalLifecycleOwner.current
    val isCallPressNumber = viewModel.isCallPressNumber
    val digitNumber = viewModel.digitNumber

    // Because password.value and isPressNumberSuccessful.value are keys, each keystroke or status
    // change disposes the old observer and adds a new one that captures the latest values. A
    // lifecycle delivers the events up to its current state to a newly added observer. So while
    // the screen is resumed, the new observer gets ON_RESUME at once, and completing the code
    // starts sign-in immediately rather than on the next resume.
    DisposableEffect(lifecycleOwner, password.value, isPressNumberSuccessful.value) {
        // On resume, sign in once the call was confirmed or the full code has been entered
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (isCallPressNumber) {
                    // In press-number mode the entered code is ignored; only the identification
                    // status flag decides whether sign-in runs.
                    if (isPressNumberSuccessful.value) {
                        signInWhenOnline(viewModel, context, networkStatus)
                    }
                } else if (password.value.length == digitNumber) {
                    // The code event is posted to uiEvents before signInWhenOnline runs, so it is
                    // already set when signIn is called.
                    viewModel.uiEvents.value = SignInUiEvent.SmsCode(password.value)
                    signInWhenOnline(viewModel, context, networkStatus)
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose means that at most one observer from this effect is
        // registered at a time, even though the effect restarts on every key change.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    ShowMessageReceivingCode(context, isCall)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.your_phone)) },
                navigationIcon = { signInNavigationIcon(navController) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = colorResource(R.color.color_background_primary)
                )
            )
        },
        containerColor = colorResource(R.color.color_background_primary),
        content = { padding ->
            Box(modifier = Modifier.padding(padding).imePadding()) {
                // Both branches get the same requestCode lambda: a new code is requested only
                // while online, otherwise the network error toast is shown.
                if (isCallPressNumber) {
                    CallPressNumberScreen(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                        isCall = isCall,
                        phoneNumber = phoneNumber ?: "",
                        canResend = canSendCode,
                        seconds = nextSmsInterval,
                        requestCode = {
                            if (networkStatus.value) viewModel.requestCode() else
                                showNetworkErrorToast(context)
                        }
                    )
                } else {
                    // The child receives the view model's codeSent MutableStateFlow itself, not
                    // its value, so it can collect the flow and read it again inside its effect.
                    SignInPasswordScreen(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                        code = viewModel.codeSent,
                        codeValue = password.value,
                        onCodeValueChange = { password.value = it},
                        isCall = isCall,
                        phoneNumber = phoneNumber ?: "",
                        digitNumber = digitNumber,
                        verificationType = verificationType,
                        canSendCode = canSendCode,
                        nextSmsInterval = nextSmsInterval,
                        requestCode = {
                            if (networkStatus.value) viewModel.requestCode() else
                                showNetworkErrorToast(context)
                        }
                    )
                }
            }
        }
    )
}

@Composable
fun SignInPasswordScreen(
    modifier: Modifier,
    code: MutableStateFlow<Boolean>,
    codeValue: String,
    onCodeValueChange: (String) -> Unit,
    isCall: Boolean,
    phoneNumber: String?,
    digitNumber: Int,
    verificationType: VerificationTypeEnum,
    canSendCode: Boolean?,
    nextSmsInterval: String?,
    requestCode: () -> Unit
) {
    // Despite its name, this is the codeSent flag collected as state; it drives focus and
    // keyboard, not a measured keyboard visibility.
    val isKeyboardVisible = code.collectAsState()
    val focusRequester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current

    // The effect restarts whenever the flag changes. On true it focuses the field and opens the
    // keyboard; on false it does nothing, so this code never hides the keyboard.
    LaunchedEffect(isKeyboardVisible.value) {
        passwordScreenEffect(focusRequester, keyboard, code, isKeyboardVisible)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = painterResource(R.drawable.ic_otp),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 20.dp)
                .size(60.dp)
                .align(alignment = Alignment.CenterHorizontally)
        )
        PhoneNumberTitle(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 24.dp,
                    end = 16.dp
                )
                .align(
                    alignment = Alignment.CenterHorizontally
                ),
            phoneNumber = phoneNumber ?: "",
            isCall = isCall
        )
        DigitNumberTitle(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp
            ),
            digits = digitNumber,
            verificationType = verificationType
        )
        // Only the CALL_LAST_NUMBER type gets this extra caption line under the digit title.
        if (verificationType == VerificationTypeEnum.CALL_LAST_NUMBER) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                text = stringResource(R.string.YOU_DO_NOT_HAVE_TO_ANSWER_THE_CALL),
                style = caption(),
                textAlign = TextAlign.Center
            )
        }
        // The field gets the focusRequester, so passwordScreenEffect can move focus into it once
        // the code has been sent.
        OtpInputField(
            modifier = Modifier
                .padding(top = 24.dp)
                .align(alignment = Alignment.CenterHorizontally),
            value = codeValue,
            digitNumber = digitNumber,
            focusRequester = focusRequester,
            onValueChange = onCodeValueChange
        )
        Spacer(modifier = Modifier.weight(1f))
        // The whole resend text is clickable with no ripple indication; canResend and seconds are
        // passed only to the text itself.
        ResendCodeText(
            modifier = Modifier
                .padding(16.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = requestCode
                ),
            isCall = isCall,
            canResend = canSendCode,
            seconds = nextSmsInterval
        )
    }
}

/**
 * Shared guard for sign-in: signIn runs only while the network flag is true, otherwise a network
 * error toast is shown; the flag is read at the moment of the call.
 */
fun signInWhenOnline(viewModel: SignInFragmentVM, context: Context, networkStatus: State<Boolean>) {
    if (networkStatus.value) {
        viewModel.signIn()
    } else {
        showNetworkErrorToast(context)
    }
}

/**
 * The toolbar's back arrow: returns to the phone number screen.
 */
@Composable
fun signInNavigationIcon(navController: NavController?) {
    // When navController is null the button is still drawn, but a click does nothing.
    IconButton(onClick = { navController?.popBackStack() }) {
        Icon(
            painter = painterResource(R.drawable.ic_nav_back),
            contentDescription = null,
            tint = colorResource(R.color.color_text_primary)
        )
    }
}

/**
 * While the flag is set, the code field takes the focus and the keyboard is shown.
 */
fun passwordScreenEffect(
    focusRequester: FocusRequester,
    keyboard: SoftwareKeyboardController?,
    code: MutableStateFlow<Boolean>,
    isKeyboardVisible: State<Boolean>
) {
    // Both conditions must hold: the collected state that restarted the effect and the flow's own
    // current value, which is read again when the effect runs.
    if (isKeyboardVisible.value && code.value) {
        focusRequester.requestFocus()
        keyboard?.show()
    }
}
