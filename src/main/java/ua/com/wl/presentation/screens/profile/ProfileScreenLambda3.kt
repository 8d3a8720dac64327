/*
 * Builds the scrollable profile form from state captured in the constructor: name and surname
 * fields, contact fields, gender and birth date pickers, and a delete-account entry. Each field
 * reads its MutableState value during composition, so any change to that state recomposes the form
 * with the new text. Input handlers receive the same state object they display, while click
 * handlers get the context, view model, navigation and network pieces they use. The caller's
 * padding is applied before scrolling, so the content starts inside the insets that were passed
 * in.
 */
package ua.com.wl.presentation.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import io.uployal.brokenbro.R

import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.utils.DateTimeFormatter

internal class ProfileScreenLambda3(
    private val regex: kotlin.text.Regex,
    private val firstNameState: androidx.compose.runtime.MutableState<String>,
    private val familyNameState: androidx.compose.runtime.MutableState<String>,
    private val phoneState: androidx.compose.runtime.MutableState<String>,
    private val emailState: androidx.compose.runtime.MutableState<String>,
    private val emailRegex: kotlin.text.Regex,
    private val context: android.content.Context,
    private val emailValidationFailureTitle: String,
    private val emailValidationFailureDescription: String,
    private val tryAgainTitle: String,
    private val genderState: androidx.compose.runtime.MutableState<String>,
    private val profileState: State<Profile>,
    private val viewModel: ProfileFragmentVM,
    private val birthDateState: androidx.compose.runtime.MutableState<String>,
    private val defaultDate: String,
    private val navController: NavController,
    private val showMessageNetworkError: () -> android.widget.Toast,
    private val networkStatusTracker: State<Boolean>
) {
    /**
     * It is called as a composable with the padding to respect, and it recomposes whenever a state
     * value read below changes.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The padding comes before verticalScroll, so the scrolling area itself sits inside the
        // insets and the column may grow taller than the screen.
        Box(modifier = Modifier.fillMaxSize().padding(padding)
            .verticalScroll(state = rememberScrollState()), contentAlignment = Alignment.TopStart) {
            Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                TitleItem(resid = R.string.PROFILE, modifier = Modifier.padding(top = 16.dp))
                // Name and surname share one regex filter and allow clearing, and each handler is
                // remembered without keys, so the first instance, built with its state object, is
                // kept across recompositions.
                InfoItem(modifier = Modifier.padding(top = 8.dp),
                    label = stringResource(id = R.string.NAME), hint = stringResource(id
                    = R.string.PROVIDE_NAME), value = firstNameState.value, filter = regex,
                    canClear = true, listener = remember { NameInputHandler(firstNameState) })
                InfoItem(modifier = Modifier.padding(top = 8.dp),
                    label = stringResource(id = R.string.SURNAME), hint = stringResource(id
                    = R.string.PROVIDE_SURNAME), value = familyNameState.value, filter
                    = regex, canClear = true, listener = remember { SurnameInputHandler(familyNameState) })
                TitleItem(resid = R.string.CONTACTS, modifier = Modifier.padding(top = 24.dp))
                // Phone shows a lock icon in grey, is marked disableOnClick and is not clearable,
                // and uses the Phone keyboard type.
                InfoItem(modifier = Modifier.padding(top = 8.dp),
                    label = stringResource(id = R.string.PHONE_NUMBER), hint =
                    stringResource(id = R.string.PROVIDE_PHONE_NUMBER), value = phoneState.value,
                    drawableSource = R.drawable.ic_lock, colorResource = R.color
                        .color_text_grey, keyboardType = KeyboardType.Phone, disableOnClick = true,
                    listener = remember { PhoneInputHandler(phoneState) })
                // Email has two handlers: the remembered EmailFocusHandler as its listener, and an
                // EmailValidationHandler for focus changes, built from emailRegex, the failure
                // texts and the retry title. The EmailValidationHandler is not remembered, so a
                // new one is created on every recomposition.
                InfoItem(modifier = Modifier.padding(top = 8.dp),
                    autofillTypes = listOf(element = AutofillType.EmailAddress),
                    errorMessage = stringResource(id = R.string.EMAIL_VALIDATION_TITLE),
                    label = stringResource(id = R.string.EMAIL), hint = stringResource(id =
                    R.string.PROVIDE_EMAIL), value = emailState.value, keyboardType = KeyboardType.Email,
                    canClear = true, onFocusChangedListener = EmailValidationHandler(emailRegex, context,
                        emailValidationFailureTitle, emailValidationFailureDescription,
                        tryAgainTitle, emailState), listener = remember { EmailFocusHandler(emailState) })
                TitleItem(resid = R.string.PERSONAL_DATA, modifier = Modifier.padding(top = 24.dp))
                // Gender displays genderState, but its click handler is built from the context,
                // profileState and the view model rather than from genderState.
                InfoItem(modifier = Modifier.padding(top = 8.dp),
                    label = stringResource(id = R.string.GENDER), hint =
                    stringResource(id = R.string.PROVIDE_GENDER), value = genderState.value,
                    disableOnClick = true, onClick = GenderSelectHandler(context, profileState,
                        viewModel))
                // The raw birth date string is formatted for display with hours but without
                // seconds, while the click handler receives defaultDate and the raw state.
                InfoItem(modifier = Modifier.padding(top = 8.dp),
                    label = stringResource(id = R.string.BIRTHDATE), hint = stringResource
                        (id = R.string.PROVIDE_BIRTHDATE), value = DateTimeFormatter.formatDate(birthDateState
                        .value, withHours = true, withSeconds = false), drawableSource
                    = R.drawable.ic_calendar, disableOnClick = true, onClick =
                    BirthDateClickHandler(context, defaultDate, birthDateState, viewModel))
                TitleItem(resid = R.string.MANAGE_ACCOUNT, modifier = Modifier.padding(top = 24.dp))
                // The delete-account handler holds the navigation controller, the network error
                // toast factory and the network status state.
                DeleteAccount(listener = DeleteAccountHandler(navController, showMessageNetworkError,
                    networkStatusTracker))
            }
        }
    }
}
