/*
 * Compose pieces for the code-verification screens: a call layout, titles for the phone number and
 * expected digit count, a resend prompt and a one-time toast about the code. CallPressNumberScreen
 * stacks an animation, PhoneNumberTitle, a prompt and ResendCodeText between weighted spacers. The
 * isCall flag picks call or password string resources throughout. The caller owns the timer and
 * resend state. These functions only render the values they are given and pass taps back through
 * requestCode.
 */
package ua.com.wl.presentation.screens.auth

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.api.responses.embedded.auth.VerificationTypeEnum
import ua.com.wl.presentation.compose.common_view.PhoneCallAnim
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.captionTextStyle
import ua.com.wl.presentation.compose.text_style.linkTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.utils.showLongToast

@Composable
fun CallPressNumberScreen(
    modifier: Modifier,
    isCall: Boolean,
    phoneNumber: String,
    canResend: Boolean?,
    seconds: String?,
    requestCode: () -> Unit
) {

    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 0.6 and 1 weights split the spare height so the content sits above centre. With 320
        // dp spare, 120 goes above the animation and 200 goes below the prompt.
        Spacer(modifier = Modifier.weight(0.6f))
        PhoneCallAnim(modifier = Modifier)

        PhoneNumberTitle(
            modifier = Modifier.padding(top = 25.dp, bottom = 16.dp),
            phoneNumber = phoneNumber,
            isCall = isCall
        )

        Text(
            text = stringResource(R.string.ACCEPT_CALL_AND_PRESS_BUTTON_TITLE),
            style = titleTextStyle(),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.weight(1f))

        // The whole line is clickable with no ripple, and requestCode is invoked on every tap
        // whatever canResend holds.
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
    }
}

@Composable
fun DigitNumberTitle(
    modifier: Modifier,
    digits: Int,
    verificationType: VerificationTypeEnum
) {
    // Counts of 3 and 4 use the FEW string and every other count uses MANY. For example, 4 picks
    // FEW, while 5 or 6 picks MANY.
    val digitsText =
        if (digits == 3 || digits == 4) stringResource(
            id = R.string.CALL_NUMBER_DIGITS_FEW,
            formatArgs = *arrayOf(digits)
        ) else stringResource(
            id = R.string.CALL_NUMBER_DIGITS_MANY,
            formatArgs = *arrayOf(digits)
        )

    // Any type other than the two call types falls back to the password description.
    val typeText = when (verificationType) {
        VerificationTypeEnum.CALL_LAST_NUMBER -> R.string.AUTH_CALL_NUMBER
        VerificationTypeEnum.CALL_VOICE_CODE -> R.string.AUTH_CALL_VOICE_CODE
        else -> R.string.AUTH_PASSWORD_DESCRIPTION
    }

    val digitsResultText = stringResource(
        typeText,
        formatArgs = *arrayOf(digitsText)
    )

    val boldString = digits.toString()
    // Only the first occurrence of the digit count is bolded. If the formatted text does not
    // contain it, the whole text keeps the plain title style.
    val firstIndex = digitsResultText.indexOf(boldString)

    Text(
        text = buildAnnotatedString {
            // The title style covers the whole text, and the bold span is layered on top of it.
            withStyle(titleTextStyle().toSpanStyle()) { append(digitsResultText) }
            if (firstIndex != -1) {
                addStyle(
                    style = SpanStyle(fontWeight = FontWeight.Bold),
                    start = firstIndex,
                    end = firstIndex + boldString.length
                )
            }
        },
        modifier = modifier.fillMaxWidth(),
        textAlign = TextAlign.Center
    )
}

@Composable
fun PhoneNumberTitle(modifier: Modifier, isCall: Boolean, phoneNumber: String) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // A single space is the format argument, so the number itself appears only on the bold
        // line below.
        Text(
            text = stringResource(
                id = if (isCall) R.string.AUTH_CALL_STARTED else R.string.PASSWORD_SENT,
                " "
            ),
            modifier = Modifier.fillMaxWidth(),
            style = bodyTextStyle(),
            textAlign = TextAlign.Center
        )
        Text(
            text = phoneNumber,
            modifier = Modifier
                .padding(top = 4.dp)
                .fillMaxWidth(),
            style = titleTextStyle(fontWeight = FontWeight.Bold),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun ResendCodeText(
    modifier: Modifier,
    isCall: Boolean,
    canResend: Boolean?,
    seconds: String?
) {
    val oneMoreTimerText =
        if (isCall) stringResource(R.string.AUTH_CALL_ONE_MORE_TIME_TIMER) else stringResource(
            R.string.SEND_ONE_MORE_TIME_TIMER
        )
    val oneMoreText = if (isCall) stringResource(R.string.AUTH_CALL_ONE_MORE_TIME) else stringResource(
        R.string.SEND_ONE_MORE_TIME)
    // A null seconds formats as an empty string, so the countdown text shows no number.
    val secondsText = stringResource(id = R.string.SECONDS, formatArgs = *arrayOf(seconds ?: ""))

    Text(
        text = buildAnnotatedString {
            // A null canResend counts as false and shows the countdown form: caption text, a
            // space, then the seconds in link style.
            if (canResend == true) {
                withStyle(linkTextStyle().toSpanStyle()) { append(oneMoreText) }
            } else {
                withStyle(captionTextStyle().toSpanStyle()) { append(oneMoreTimerText) }
                append(" ")
                withStyle(linkTextStyle().toSpanStyle()) { append(secondsText) }
            }
        },
        modifier = modifier.fillMaxWidth(),
        textAlign = TextAlign.Center
    )
}

@Composable
fun ShowMessageReceivingCode(context: Context, isCall: Boolean) {
    // rememberSaveable keeps the flag across recomposition and configuration change, so a rotation
    // does not repeat the toast.
    val show = rememberSaveable { mutableStateOf(false) }

    val pushMessage =
        if (isCall) stringResource(R.string.AUTH_CALL_ALERT) else stringResource(R.string.PASSWORD_SENT_ALERT)
    // The effect runs on first composition, shows the toast and flips the flag. Because the effect
    // is keyed on the flag, this restarts it once, but the guard then does nothing.
    LaunchedEffect(show.value) {
        showMessageReceivingCodeEffect(context, pushMessage, show)
    }
}

/**
 * Shows the message once: the saved flag keeps it from showing again for this screen.
 */
fun showMessageReceivingCodeEffect(context: Context, message: String, show: MutableState<Boolean>) {
    if (!show.value) {
        showLongToast(null, context, message)
        // The flag is set only after the toast, so the first run with a false flag shows it.
        show.value = true
    }
}
