/*
 * Builds the profile editing screen in Compose. ProfileScreen reads the profile from the view
 * model's LiveData, seeds local text states from it and renders them as InfoItem rows in a
 * scrolling column under a toolbar. Edits to the name, e-mail and city states, and changes to the
 * network flag, restart a LaunchedEffect. That effect hands the states to ProfileScreenEffect and
 * then emits the typed and stored city on the view model's cityFlow. Gender and birth date are not
 * typed; their rows open pickers that receive the view model. InfoItem wraps InputData with a
 * caption, a trailing icon, focus-loss reporting and an optional click.
 */
package ua.com.wl.presentation.screens.profile

import android.widget.Toast
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.compose.ui.focus.onFocusChanged
import io.uployal.brokenbro.R
import ua.com.wl.utils.showMaterialDialog
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.embedded.consumer.profile.Gender
import ua.com.wl.presentation.compose.custom_view.InputData
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.inputTextStyle
import ua.com.wl.presentation.compose.text_style.labelTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.presentation.compose.common_view.toolbar
import ua.com.wl.presentation.compose.utils.noRippleClickable

@Composable
fun ProfileScreen(
    viewModel: ProfileFragmentVM,
    navController: NavController?,
    networkStatus: Flow<Boolean>,
) {
    // Observed as Compose state, so the screen recomposes when the LiveData posts a new profile;
    // the value is null until the first one arrives.
    val profileState = viewModel.profileLiveData.observeAsState()
    // Accepts only letters of any script, apostrophes and hyphens, and also the empty string, so a
    // cleared name field still matches. For example "O'Neil" and "Jean-Luc" match, while "Ann
    // Marie" fails on the space.
    val regex = "[\\p{L}'-]*".toRegex()
    val context = LocalContext.current
    // Local helper used by the delete action below; it shows the toast with the context captured
    // above.
    fun showMessageNetworkError() {
        Toast.makeText(context, context.getString(R.string.TRY_MORE_TITLE), Toast.LENGTH_SHORT).show()
    }
    // Starts as true, so the screen behaves as online until the flow emits.
    val isConnectState = networkStatus.collectAsStateWithLifecycle(initialValue = true)

    // The screen is only shown once the profile has been loaded
    if (profileState.value != null) {
        val regexEmail = "[a-zA-Z\\d._%+-]+@[a-zA-Z\\d.-]+\\.[a-zA-Z]{2,}".toRegex()
        // These strings are resolved here in composable scope because the dialog callback below
        // runs outside composition and cannot call stringResource.
        val emailErrorTitle = stringResource(R.string.EMAIL_VALIDATION_FAILURE_TITLE)
        val emailErrorDescription = stringResource(R.string.EMAIL_VALIDATION_FAILURE_DESCRIPTION)
        val tryLaterTitle = stringResource(R.string.TRY_MORE_TITLE)
        val stringMALE = stringResource(R.string.MALE)
        val stringFEMALE = stringResource(R.string.FEMALE)
        val lifecycle = LocalLifecycleOwner.current.lifecycle

        // Names are prefilled only when the trimmed stored value passes the name regex
        val firstNameState = remember {
            // Example: a stored " Anna " becomes "Anna", while "Ann Marie" fails the regex and the
            // field starts empty. These remembers have no key, so later profile updates do not
            // replace what the user has typed.
            mutableStateOf(profileState.value?.firstName?.trim()?.takeIf { it.matches(regex) } ?: "")
        }
        val lastNameState = remember {
            mutableStateOf(profileState.value?.lastName?.trim()?.takeIf { it.matches(regex) } ?: "")
        }
        // E-mail and city are taken as stored, without trimming or any check.
        val emailState = remember { mutableStateOf(profileState.value?.email ?: "") }
        val cityState = remember { mutableStateOf(profileState.value?.city ?: "") }
        // Keyed on the stored gender, so a new stored value rebuilds the label; a null or any
        // other gender shows an empty label.
        val genderState = remember(profileState.value?.gender) {
            mutableStateOf(
                when (profileState.value?.gender) {
                    Gender.MALE -> stringMALE
                    Gender.FEMALE -> stringFEMALE
                    else -> ""
                }
            )
        }
        // Keyed like the gender state; the phone row is read-only, so this only mirrors the stored
        // value.
        val phoneNumberState = remember(profileState.value?.phone) {
            mutableStateOf(profileState.value?.phone ?: "")
        }
        // Keyed on the stored date, which is also the value the birth-date picker is opened with.
        val birthDayState = remember(profileState.value?.birthDate) { mutableStateOf(profileState.value?.birthDate ?: "") }

        // Every change to a key cancels the running block and starts it again, so a save goes out
        // once the typing pauses (ProfileScreenEffect waits 400 ms while resumed).
        LaunchedEffect(
            lifecycle,
            firstNameState.value,
            lastNameState.value,
            emailState.value,
            cityState.value,
            isConnectState.value
        ) {
            // Receives the name and e-mail states, the loaded profile and the connection flag; the
            // city state is not among them and is sent separately below.
            ProfileScreenEffect(
                lifecycle, regexEmail, viewModel, ProfileScreenShowMessageNetworkError1(context), firstNameState,
                profileState, lastNameState, emailState, isConnectState
            )
            // The block is sequential, so this emission runs only after ProfileScreenEffect
            // returns. The pair is the typed city first and the stored city second, for example
            // ("Kyiv", "Lviv").
            viewModel.cityFlow.emit(
                Pair(
                    cityState.value,
                    profileState.value?.city
                )
            )
        }

        Scaffold(
            topBar = {
                toolbar(R.string.PROFILE_TITLE_SCREEN, ProfileScreenNavigateBack(navController))
            },
            containerColor = colorResource(id = R.color.color_background_primary)
        ) {
            // The Scaffold's inner padding keeps the content clear of the toolbar, and the 24 dp
            // side margins are applied inside it.
            Column(
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize()
                    .padding(start = 24.dp, end = 24.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // Only this inner column scrolls, so a long form scrolls within the area left
                // below the toolbar.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(top = 8.dp),
                    verticalArrangement = Arrangement.Center,
                ) {
                    TitleItem(Modifier, R.string.MY_PROFILE_DATA_TITLE)
                    InfoItem(
                        text = stringResource(R.string.FIRST_NAME_DESCRIPTION),
                        label = firstNameState.value,
                        hint = stringResource(R.string.FIRST_NAME_HINT),
                        enabled = true,
                        regex = regex
                    ) {
                        // Each keystroke writes the state, which both redraws the field and
                        // restarts the LaunchedEffect above.
                        firstNameState.value = it
                    }
                    InfoItem(
                        text = stringResource(R.string.LAST_NAME_DESCRIPTION),
                        label = lastNameState.value,
                        hint = stringResource(R.string.LAST_NAME_HINT),
                        enabled = true,
                        regex = regex
                    ) {
                        lastNameState.value = it
                    }
                    // With no onValueChange and enabled set to false, the phone number is display
                    // only.
                    InfoItem(
                        modifier = Modifier,
                        text = stringResource(R.string.PHONE_NUMBER_DESCRIPTION),
                        label = phoneNumberState.value,
                        enabled = false
                    )
                    // isError is false for an empty field, so a blank e-mail shows no error; only
                    // a non-empty value that fails regexEmail is flagged.
                    InfoItem(
                        modifier = Modifier,
                        text = stringResource(R.string.EMAIL_DESCRIPTION),
                        label = emailState.value,
                        hint = stringResource(R.string.EMAIL_HINT),
                        enabled = true,
                        isError = emailState.value.isNotEmpty() && !emailState.value
                            .matches(regexEmail),
                        supportingText = emailErrorDescription,
                        keyboardActions = {
                            emailState.value = emailState.value.trim()
                        },
                        // Leaving the field with an e-mail that does not match says so in a dialog.
                        onFocusLost = {
                            if (emailState.value.isNotEmpty() && !emailState.value.matches(regexEmail)) {
                                // Uses the strings resolved at the top of the screen; the positive
                                // callback only dismisses the dialog.
                                showMaterialDialog(context, emailErrorTitle, emailErrorDescription, tryLaterTitle,
                                    positiveCallback = { it.dismiss() })
                            }
                        }
                    ) {
                        // Input is stored as typed, so a trailing space makes the field an error
                        // until the keyboard action trims it.
                        emailState.value = it
                    }
                    // Not editable; the label shows the text held in genderState, and a tap opens
                    // the picker with the context and view model.
                    InfoItem(
                        modifier = Modifier
                            .animateContentSize(animationSpec = tween(700))
                            .clickable { showGenderPicker(context, viewModel) }
                            .clip(RoundedCornerShape(10.dp)),
                        text = stringResource(R.string.GENDER_DESCRIPTION),
                        label = genderState.value,
                        hint = stringResource(R.string.GENDER_MALE_HINT),
                        enabled = false,
                        // The item's own click takes the tap before the outer one, so it opens the picker too.
                        onClick = { showGenderPicker(context, viewModel) }
                    )
                    // With isFocusable set, a tap requests focus first and then runs onClick. The
                    // picker is given the current date text, which may be empty.
                    InfoItem(
                        modifier = Modifier
                            .animateContentSize(animationSpec = tween(700))
                            .clickable { showBirthDatePicker(context, birthDayState.value, viewModel) }
                            .clip(RoundedCornerShape(10.dp)),
                        text = stringResource(R.string.BIRTHDAY_DESCRIPTION),
                        enabled = false,
                        label = birthDayState.value,
                        hint = stringResource(R.string.BIRTHDAY_HINT),
                        isFocusable = true,
                        onClick = { showBirthDatePicker(context, birthDayState.value, viewModel) }
                    )
                    // The city field passes "\\S+" to InputData instead of InfoItem's default
                    // "\\S*". Unlike the name fields, its stored value is not checked when it is
                    // loaded.
                    InfoItem(
                        text = stringResource(R.string.CITY_DESCRIPTION),
                        enabled = true,
                        label = cityState.value,
                        hint = stringResource(R.string.CITY_HINT),
                        regex = "\\S+".toRegex()
                    ) {
                        // City edits also restart the effect, which then emits the new pair on
                        // cityFlow.
                        cityState.value = it
                    }
                    DeleteAccount {
                        // Offline, only the network message shows: the deletion needs the server.
                        if (isConnectState.value) {
                            navController?.navigate(R.id.deleteAccountFirstStepFragment)
                        } else {
                            showMessageNetworkError()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Full-width rounded row with a label and a trailing icon; it runs onClick when tapped inside its
 * background.
 */
@Composable
fun DeleteAccount(onClick: () -> Unit) {
    // The vertical padding comes before the background and clickable, so the 8 dp above and 24 dp
    // below stay uncoloured and do not take taps.
    Row(
        modifier = Modifier
            .padding(top = 8.dp, bottom = 24.dp)
            .fillMaxWidth()
            .background(colorResource(R.color.color_thirty), RoundedCornerShape(10.dp))
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text the width left over after the icon, which pushes the icon to
        // the end of the row.
        Text(
            text = stringResource(R.string.DELETE_ACCOUNT_ACTION),
            modifier = Modifier
                .padding(start = 16.dp, top = 32.dp, end = 8.dp, bottom = 32.dp)
                .weight(1f),
            textAlign = TextAlign.Start,
            style = bodyTextStyle(FontWeight.SemiBold)
        )
        Icon(
            painter = painterResource(R.drawable.ic_user_delete),
            contentDescription = null,
            modifier = Modifier.padding(end = 16.dp),
            tint = colorResource(R.color.color_text_primary)
        )
    }
}

/**
 * Renders one labelled field on a rounded background: the caption on top, InputData below it and a
 * trailing icon beside them. Value, hint, error, regex, items and callbacks are handed to
 * InputData, while the outer Box adds focus-loss reporting and a tap handler.
 */
@Composable
fun InfoItem(
    modifier: Modifier = Modifier,
    text: String,
    regex: Regex = "\\S*".toRegex(),
    enabled: Boolean = false,
    hint: String = "",
    icon: Int = R.drawable.ic_edit,
    iconTint: Int = R.color.color_text_primary,
    keyboardType: KeyboardType = KeyboardType.Text,
    textStyle: TextStyle = inputTextStyle(FontWeight.SemiBold),
    hintStyle: TextStyle = bodyTextStyle(FontWeight.SemiBold),
    isError: Boolean = false,
    onClick: (() -> Unit)? = null,
    isFocusable: Boolean = false,
    items: List<String>? = null,
    label: String = "",
    supportingText: String = "",
    keyboardActions: (() -> Unit)? = null,
    onFocusLost: (() -> Unit)? = null,
    onValueChange: ((String) -> Unit)? = null,
) {
    // Remembered per item, so the focus requester and the focus flag survive recomposition.
    val focusRequester = remember { FocusRequester() }
    val wasFocused = remember { mutableStateOf(false) }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.color_thirty), RoundedCornerShape(10.dp))
            .onFocusChanged {
                // Only a field that had the focus loses it; the first report (unfocused) is no loss.
                if (it.hasFocus) wasFocused.value = true
                else if (wasFocused.value) { wasFocused.value = false; onFocusLost?.invoke() }
            }
            .focusRequester(focusRequester)
            .noRippleClickable {
                // Focus is requested only when isFocusable is set; onClick runs in either case,
                // after the request.
                if (isFocusable) {
                    focusRequester.requestFocus()
                }
                onClick?.invoke()
            }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = text,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    textAlign = TextAlign.Start,
                    style = labelTextStyle()
                )
                // The first nine arguments are passed by position, so their order must match
                // InputData's parameter list.
                InputData(
                    label,
                    enabled,
                    hint,
                    isError,
                    regex,
                    items,
                    keyboardType,
                    textStyle,
                    hintStyle,
                    onClick = onClick,
                    supportingText = supportingText,
                    keyboardActions = keyboardActions,
                    onValueChange = onValueChange
                )
            }
            // The icon defaults to the edit drawable, and read-only rows that pass no icon show it
            // as well.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(24.dp, 24.dp)
                    .align(Alignment.CenterVertically),
                tint = colorResource(iconTint)
            )
        }
    }
}

/**
 * Section heading in the title style, filling the width of the given modifier.
 */
@Composable
fun TitleItem(modifier: Modifier, title: Int) {
    Text(
        text = stringResource(title),
        modifier = modifier.fillMaxWidth(),
        textAlign = TextAlign.Start,
        style = titleTextStyle(FontWeight.SemiBold)
    )
}
