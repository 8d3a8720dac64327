/*
 * Renders the donation bottom sheet body. While the donation has not succeeded, it shows a balance
 * header, a fading alert slot, a picture that changes with the chosen amount, four preset buttons,
 * a numeric field and a submit button. On success it shows the success view instead. Preset
 * buttons and the text field both write the amount into donationAmountFlow, and the screen reads
 * it back as donateAmount. The typed text is kept apart in inputAmount, so choosing a preset
 * clears it and focusing the field zeroes the amount. The loading state lays a spinner over the
 * content, and a failure shows a toast.
 */
package ua.com.wl.presentation.screens.social_project.social_project_detail

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.presentation.compose.custom_view.InputTextField
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.text_style.inputTextStyle
import ua.com.wl.presentation.compose.text_style.sizedTextStyle
import ua.com.wl.presentation.compose.text_style.weightedTextStyle
import ua.com.wl.presentation.screens.UiState

/**
 * The picture, the preset buttons and the submit gate read donateAmount, but every edit made here
 * goes to donationAmountFlow. They move only when the caller's donateAmount follows that flow.
 */
@Composable
internal fun ColumnScope.DonateModalBottomSheetContent(
    context: Context,
    uiState: State<UiState<Long>>,
    onDismiss: () -> Unit,
    bonusesBalance: Long,
    onClick: (Long) -> Unit,
    donateAmount: State<Long>,
    isShowAlert: MutableState<Boolean>,
    donationAmountFlow: MutableStateFlow<Long>,
    inputAmount: MutableState<String>
) {
    // Matches strings of one or more digits only. Signs, spaces, separators and decimal points
    // fail it, and the empty string also fails, so onValueChange allows empty text separately.
    val result = """^\d+$""".toRegex()
    // Read here because a composition local can only be read during composition; the helper below
    // and the preset callbacks use this captured value later.
    val manager = LocalFocusManager.current

    // Picks a preset amount, clears the typed amount and drops the keyboard focus.
    fun setDonateAmount(amount: Long) {
        donationAmountFlow.value = amount
        // Emptying the typed text keeps the field from showing a number that disagrees with the
        // preset just chosen.
        inputAmount.value = ""
        manager.clearFocus()
    }

    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // Success replaces the whole form. If the success data is null, the box shows nothing
        // except whichever overlays apply.
        if (uiState.value is UiState.Success) {
            (uiState.value as UiState.Success<Long>).data?.let { data ->
                DonateSuccessfulDonation(donationSum = data, onClick = onDismiss)
            }
        } else {
            // Scrolls vertically so every control stays reachable when the sheet is shorter than
            // its content.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .verticalScroll(state = rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.YOUR_BALANCE_TITLE),
                    style = weightedTextStyle(
                        fontWeight = FontWeight.Medium
                    )
                )
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = stringResource(R.string.SOCIAL_PROJECT_BONUSES, bonusesBalance.toString()),
                    style = sizedTextStyle(textSize = R.dimen.text_size_28)
                )
                // Reserves a fixed 28dp slot for the alert, so showing or hiding it does not push
                // the picture and buttons below it up or down.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .height(28.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    AnimatedVisibility(
                        visible = isShowAlert.value,
                        enter = fadeIn() + expandVertically(),
                        exit = fadeOut() + shrinkVertically()
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                modifier = Modifier
                                    .padding(bottom = 12.dp)
                                    .size(24.dp),
                                painter = painterResource(R.drawable.ic_error_alert),
                                contentDescription = null
                            )
                            Text(
                                text = stringResource(R.string.donate_social_project_cant_donate_for_project),
                                modifier = Modifier
                                    .fillMaxWidth(1f)
                                    .padding(start = 24.dp, end = 24.dp),
                                style = weightedTextStyle(fontWeight = FontWeight.Medium),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
                // Chooses the box picture by amount band. For example, 0 gives the empty box, 30
                // falls in 1..49, 75 in 50..99, 250 in 100..499, and 500 or anything larger
                // reaches else.
                Image(
                    painter = painterResource(
                        when (donateAmount.value) {
                            0L -> R.drawable.ic_money_donation_box_0
                            in 1L..49L -> R.drawable.ic_money_donation_box_1_50
                            in 50L..99L -> R.drawable.ic_money_donation_box_50_100
                            in 100L..499L -> R.drawable.ic_money_donation_box_100_500
                            else -> R.drawable.ic_money_donation_box_500
                        }
                    ),
                    contentDescription = null
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(top = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Every preset goes through setDonateAmount, so tapping one replaces any typed
                    // amount instead of adding to it.
                    BonusButton(
                        modifier = Modifier
                            .weight(1f, true)
                            .padding(end = 4.dp),
                        bonusAmount = 10L,
                        bonusesBalance = bonusesBalance,
                        currentDonateBonuses = donateAmount.value,
                        setDonateSum = { setDonateAmount(it) }
                    )
                    BonusButton(
                        modifier = Modifier
                            .weight(1f, true)
                            .padding(start = 4.dp),
                        bonusAmount = 50L,
                        bonusesBalance = bonusesBalance,
                        currentDonateBonuses = donateAmount.value,
                        setDonateSum = { setDonateAmount(it) }
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    BonusButton(
                        modifier = Modifier
                            .weight(1f, true)
                            .padding(end = 4.dp),
                        bonusAmount = 100L,
                        bonusesBalance = bonusesBalance,
                        currentDonateBonuses = donateAmount.value,
                        setDonateSum = { setDonateAmount(it) }
                    )
                    BonusButton(
                        modifier = Modifier
                            .weight(1f, true)
                            .padding(start = 4.dp),
                        bonusAmount = 500L,
                        bonusesBalance = bonusesBalance,
                        currentDonateBonuses = donateAmount.value,
                        setDonateSum = { setDonateAmount(it) }
                    )
                }
                InputTextField(
                    modifier = Modifier
                        .padding(top = 24.dp, bottom = 8.dp)
                        .fillMaxWidth(1f),
                    textFieldModifier = Modifier.onFocusChanged {
                        // Gaining focus drops the amount to 0. Any preset stops counting until
                        // digits are typed, and the submit button is disabled in the meantime.
                        if (it.isFocused) donationAmountFlow.value = 0L
                    },
                    title = stringResource(R.string.DONATE_SOCIAL_PROJECT_BONUSES_COUNT_TITLE),
                    textStyle = inputTextStyle(),
                    hint = stringResource(R.string.donate_social_project_bonuses_count_textfield_plac),
                    value = inputAmount.value,
                    onValueChange = {
                        if (it.isEmpty() || it.matches(result)) {
                            // Text that fails the digit check is never stored, so the field keeps
                            // its previous value instead of showing the rejected input.
                            inputAmount.value = it
                            // Traces: "" and "0" give 0, "250" gives 250, and "007" gives 7. A
                            // digit string past Long.MAX_VALUE, such as twenty nines, makes
                            // toLongOrNull return null. The amount then falls back to 0 while the
                            // long text stays visible.
                            donationAmountFlow.value = if (it.isEmpty() || it == "0") 0L else it.toLongOrNull() ?: 0L
                        }
                    },
                    enabled = true,
                    keyboardType = KeyboardType.Number
                )
                // Enabled only for a nonzero amount that the balance covers, and not while
                // loading. With a balance of 120, an amount of 100 enables it, while 150 or 0
                // disables it. The loading check also blocks a second submit while the first is in
                // flight.
                UnelevatedButton(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth(1f),
                    text = stringResource(id = R.string.DONATE_SOCIAL_PROJECT_DONATE_ACTION),
                    enabled = donateAmount.value != 0L && bonusesBalance >= donateAmount.value && uiState.value !is UiState.Loading,
                    onClick = { onClick(donateAmount.value) },
                )
            }
        }
        // Drawn after the form inside the same Box, so the spinner appears centred on top of the
        // form instead of replacing it.
        if (uiState.value is UiState.Loading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(50.dp)
                    .align(Alignment.Center),
                color = colorResource(R.color.color_branded)
            )
        }
        // A failure leaves the form in place, so the user can change the amount and submit again
        // after the toast.
        if (uiState.value is UiState.Failure) {
            val failure = uiState.value as UiState.Failure<Long>
            // Keyed on the failure value, so the toast shows once for each distinct failure and is
            // not repeated on recompositions that keep the same failure. Leaving the Failure state
            // removes the effect from composition.
            LaunchedEffect(failure) {
                Toast.makeText(
                    context,
                    failure.getErrorMessage(context),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
