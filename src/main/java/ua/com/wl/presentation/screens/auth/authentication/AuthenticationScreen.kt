/*
 * Draws the phone number entry screen and connects it to AuthenticationFragmentVM. Typed text
 * lives in local state and is sent to the view model as PhoneNumber events. The view model's
 * phoneNumber LiveData, not the local text, decides whether Proceed is enabled, so the button
 * unlocks only once phoneNumber holds a matching value. A lifecycle observer added in a
 * DisposableEffect handles focus and the keyboard on resume and pause. Anonymous login starts
 * loading chains, and Proceed authenticates only while the network status is true.
 */
package ua.com.wl.presentation.screens.auth.authentication

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.data.properties.Country
import ua.com.wl.presentation.compose.common_view.PrivacyPolicyAndOfferAgreementBlock
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.custom_view.masked_text_field.MaskedTextField
import ua.com.wl.presentation.compose.text_style.captionTextStyle
import ua.com.wl.presentation.compose.text_style.inputTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.utils.showNetworkErrorToast

@Composable
fun AuthenticationScreen(viewModel: AuthenticationFragmentVM, controller: NavController?) {
    // Collected as state so the Proceed handler reads the latest network flag at click time.
    // Collection pauses while the lifecycle is below started.
    val networkStatus by viewModel.networkStatus.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val phoneNumberValue by viewModel.phoneNumber.observeAsState()
    // Mask and regex come from the country named by the DLP_COUNTRY property, falling back to
    // UKRAINE. The lookup runs again on every recomposition.
    val mask = Country.valueOf(viewModel.configurator.getProperty("DLP_COUNTRY", "UKRAINE")).mask
    val regex = Country.valueOf(viewModel.configurator.getProperty("DLP_COUNTRY", "UKRAINE")).regex

    // Remembered without a key, so it takes the view model's number only on first composition.
    // Later phoneNumber emissions do not overwrite what the user types.
    var value by remember {
        mutableStateOf(phoneNumberValue ?: "")
    }

    // Keyed on phoneNumberValue rather than on the local value, so the button follows what the
    // view model holds. matches needs the whole string to fit the pattern, so a prefix that fits
    // only part of it leaves the button disabled, and a null number gives false.
    val isEnabled by remember(phoneNumberValue) {
        derivedStateOf { phoneNumberValue?.matches(Regex(regex)) == true }
    }

    // Runs again on each change of value, and also on first composition with the initial text,
    // pushing the current text into uiEvents.
    LaunchedEffect(value) {
        viewModel.uiEvents.value = AuthenticationUiEvent.PhoneNumber(value)
    }

    // Shared by the text field, its click handler and the lifecycle observer, so all three act on
    // the same field.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val focusManager = LocalFocusManager.current

    // Keyed on lifecycleOwner, so a new owner removes the old observer and adds a new one. An
    // observer added to a lifecycle that is already resumed receives the events up to ON_RESUME at
    // once, so focus is requested right after registration. The keyboard controller and focus
    // manager are captured at registration and are not keys.
    DisposableEffect(lifecycleOwner) {
        val observer = AuthenticationLifecycleObserver(focusRequester, keyboardController, focusManager)
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // imePadding insets the content by the keyboard height so the field and the Proceed button
    // stay above the keyboard. The column scrolls when that leaves too little room.
    Box(modifier = Modifier.imePadding()) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, end = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Image(
                modifier = Modifier
                    .padding(top = 48.dp)
                    .size(60.dp),
                painter = painterResource(R.drawable.ic_phone_number),
                contentDescription = null
            )

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                text = stringResource(R.string.PROVIDE_PHONE_NUMBER),
                textAlign = TextAlign.Center,
                style = titleTextStyle(fontWeight = FontWeight.Medium)
            )

            // Tapping anywhere on the field focuses it and shows the keyboard without a ripple,
            // the same steps the observer runs on resume. onValueChange only updates the local
            // value, and the LaunchedEffect above forwards it.
            MaskedTextField(
                modifier = Modifier
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() }
                    ) {
                        focusRequester.requestFocus()
                        keyboardController?.show()
                    }
                    .fillMaxWidth()
                    .padding(top = 16.dp, bottom = 16.dp)
                    .background(
                        colorResource(R.color.color_background_card_primary),
                        shape = RoundedCornerShape(10.dp)
                    )
                    .border(1.dp, colorResource(R.color.color_thirty), RoundedCornerShape(10.dp)),
                textStyle = inputTextStyle(),
                mask = mask,
                value = value,
                paddingValues = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
                focusRequester = focusRequester,
                onValueChange = { value = it },
                brush = SolidColor(colorResource(R.color.color_branded)),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.NumberPassword,
                    imeAction = ImeAction.Done
                )
            )

            PrivacyPolicyAndOfferAgreementBlock(
                modifier = Modifier.fillMaxWidth(),
                onClickPrivacyPolicy = { controller?.navigate(R.id.privacyPolicy) },
                onClickOfferAgreement = { controller?.navigate(R.id.privacyPolicy) },
            )

            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = stringResource(R.string.ANONYMUS_LOGIN),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, bottom = 16.dp)
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() }
                    ) {
                        // uiState is moved to loading before loadChains is called. The phone
                        // number and its validity are not checked on this path.
                        viewModel.uiState.setLoadingState()
                        viewModel.loadChains()
                    },
                style = captionTextStyle()
            )

            UnelevatedButton(
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .fillMaxWidth(),
                enabled = isEnabled,
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.color_branded),
                    disabledContainerColor = colorResource(R.color.color_thirty),
                    contentColor = colorResource(R.color.color_text_grey).copy(alpha = 0.5f)
                ),
                text = stringResource(R.string.PROCEED),
                onClick = {
                    if (networkStatus) {
                        // Proceed is clickable only while isEnabled holds. When networkStatus is
                        // false, it shows a toast instead of calling authenticate, and nothing is
                        // retried.
                        viewModel.authenticate()
                    } else {
                        showNetworkErrorToast(context)
                    }
                },
            )
        }
    }
}
