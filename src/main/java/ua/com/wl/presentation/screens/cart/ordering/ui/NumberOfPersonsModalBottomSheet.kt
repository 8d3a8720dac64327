/*
 * Shows a bottom sheet where the user picks a number of persons from a picker and confirms the
 * choice. The picker lists every whole number from the minimum to the maximum as text, and it
 * opens on the current count. Confirm sends the selected text to handleGuests and then closes the
 * sheet through onDismiss. Swiping the sheet away or tapping the scrim only calls onDismiss, so no
 * value is sent.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import io.uployal.brokenbro.R

import ua.com.wl.presentation.compose.custom_view.Picker
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.custom_view.rememberPickerState
import ua.com.wl.presentation.compose.text_style.pickerTextStyle
import ua.com.wl.presentation.compose.text_style.buttonTextStyle
import ua.com.wl.presentation.compose.text_style.textStyleWithWeight

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NumberOfPersonsModalBottomSheet(
    numberOfPersons: Int,
    minNumberOfPersons: Int,
    maxNumberOfPersons: Int,
    handleGuests: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // With partial expansion skipped, the sheet opens fully and has no half-open resting state.
    val skipPartiallyExpanded = true
    val modalSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = skipPartiallyExpanded
    )
    // remember has no keys, so the list is built only from the bounds given on first composition
    // and later min or max changes are ignored. For example, min 1 and max 5 give "1" to "5". The
    // list is empty if min is greater than max.
    val pickerData = remember {
        (minNumberOfPersons..maxNumberOfPersons).map {
            it.toString()
        }
    }
    // The start index is found by matching text. With min 1, a count of 3 gives index 2. A count
    // outside the range gives -1.
    var pickerState = rememberPickerState(
        index = pickerData.indexOf(numberOfPersons.toString())
    )

    // Dismissing the sheet this way only forwards to onDismiss, so a choice made in the picker is
    // dropped unless Confirm is pressed.
    ModalBottomSheet(
        onDismissRequest = {
            onDismiss()
        },
        sheetState = modalSheetState,
        shape = RoundedCornerShape(
            topStart = 8.dp,
            topEnd = 8.dp,
            bottomEnd = 0.dp,
            bottomStart = 0.dp
        ),
        containerColor = colorResource(id = R.color.color_modal_primary),
        scrimColor = Color.Black.copy(alpha = .5f)
    ) {
        Text(
            text = stringResource(id = R.string.PERSONS_COUNT),
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp, end = 16.dp)
                .align(Alignment.CenterHorizontally),
            style = textStyleWithWeight(
                weight = FontWeight.Medium
            )
        )

        Picker(
            pickerData,
            pickerState,
            Modifier
                .height(150.dp)
                .padding(horizontal = 16.dp, vertical = 24.dp)
                .align(Alignment.CenterHorizontally),
            textModifier = Modifier.padding(16.dp),
            textStyle = pickerTextStyle(),
        )

        UnelevatedButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
            onClick = {
                pickerData.getOrNull(pickerState.selectedIndex.intValue)?.let {
                    // The count is sent as its text form, for example "3". The caller must parse
                    // it back to a number if it needs one.
                    handleGuests(it)
                }
                onDismiss()
            },
            text = stringResource(id = R.string.CONFIRM),
            textStyle = buttonTextStyle(FontWeight.Bold)
        )
    }
}
