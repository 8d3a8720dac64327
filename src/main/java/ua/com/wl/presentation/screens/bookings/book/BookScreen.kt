package ua.com.wl.presentation.screens.bookings.book

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import kotlinx.coroutines.delay
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.common_view.Toolbar
import ua.com.wl.presentation.compose.custom_view.Picker
import ua.com.wl.presentation.compose.custom_view.PickerState
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.text_style.textStyle

/**
 * Sheet visibility and the comment text are local UI state. Only the debounced comment is
 * forwarded to the view model.
 */
@Composable
internal fun BookScreen(
    viewModel: BookFragmentVM,
    navController: NavController?,
) {
    // data cleaning
    val showDataCleaningModalBottomSheet = remember { mutableStateOf<Boolean>(false) }

    // comment
    val commentState = remember { mutableStateOf("") }

    // debounce comment input before sending it
    LaunchedEffect(commentState.value) {
        // Blank text is never sent, so clearing the field does not send an empty comment to the
        // view model.
        if (commentState.value.isBlank()) return@LaunchedEffect

        // LaunchedEffect is keyed on the comment text, so each keystroke cancels the pending delay
        // and restarts it. Only text left unchanged for 500 ms reaches the view model. Typing
        // "abc" quickly sends just "abc".
        delay(500)
        viewModel.sendUiEvent(BookUiEvent.Comment(commentState.value))
    }

    Scaffold(
        topBar = {
            Toolbar(
                title = R.string.CREATE_RESERVATION_TITLE,
                startAction = { navController?.popBackStack() },
                actions = {
                    IconButton(
                        onClick = {
                            showDataCleaningModalBottomSheet.value = true
                        },
                        content = {})
                },
            )
        }
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            OutlinedTextField(
                value = commentState.value,
                onValueChange = { commentState.value = it },
            )
        }
    }
}

/**
 * The sheet only collects choices from the shop's data and hands them to onClick as three strings.
 * Dismissal is left to the caller.
 */
@Composable
internal fun BookBottomSheetDialog(
    shop: Shop,
    useProhibitedLocale: Boolean,
    is12HourFormat: Boolean,
    onClick: (String, String, String) -> Unit,
    onDismissRequest: () -> Unit
) {
    val listState = rememberLazyListState()

    // Stays empty until a guest option is tapped. Confirm is always enabled, so an empty string
    // can be passed to onClick.
    val guestsCountState = remember { mutableStateOf("") }

    val bookGuests = shop.bookGuests

    val bookDates = shop.bookDates

    // Both picker states are remembered so the chosen date and time survive recomposition while
    // the sheet stays open.
    val datePickerState = remember { PickerState() }

    val timePickerState = remember { PickerState() }

    val times = shop.times

    ModalBottomSheet(onDismissRequest = onDismissRequest,
        content = {
            Text(
                stringResource(R.string.GUESTS_COUNT),
                modifier = Modifier.padding(16.dp),
                style = textStyle(FontWeight.u)
            )

            LazyRow(
                modifier = Modifier.padding(
                    start = 16.dp, top = 0.dp, end = 16.dp, bottom = 24.dp
                ),
                state = listState,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Items are addressed by position without keys, so the list is expected to be
                // stable while the sheet is open.
                items(bookGuests.items.size) { index ->
                    val item = bookGuests.items[index]

                    // The selected value is the option's display text itself, not its index.
                    SelectableOption(
                        text = item,
                        modifier = Modifier
                            .composed {
                                // Remembered inside composed so each option keeps its own
                                // interaction source across recompositions. Passing it with a null
                                // indication keeps taps working without a ripple.
                                val interactionSource = remember { MutableInteractionSource() }

                                // clickable without ripple indication
                                then(
                                    clickable(
                                        interactionSource = interactionSource,
                                        indication = null,
                                        enabled = true,
                                        onClick = { guestsCountState.value = item }
                                    )
                                )
                            },
                        guestsCount = guestsCountState.value,
                    )
                }
            }

            Text(
                stringResource(R.string.RESERVATION_DATE_TIME),
                modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp),
                style = textStyle(FontWeight.u)
            )

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp)
            ) {
                // Both pickers take weight 1f, so they split the row width left after the 16 dp
                // spacer equally.
                Picker(
                    bookDates.dates,
                    datePickerState,
                    modifier = Modifier.weight(1f),
                    textModifier = Modifier.padding(16.dp)
                )

                Spacer(modifier = Modifier.width(16.dp))

                Picker(
                    times,
                    timePickerState,
                    modifier = Modifier.weight(1f),
                    textModifier = Modifier.padding(16.dp)
                )
            }

            UnelevatedButton(text = stringResource(R.string.CONFIRM),
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 24.dp)
                    .fillMaxWidth(),
                enabled = true,
                onClick = {
                    onClick(guestsCountState.value, bookDates.toString(), datePickerState.toString())
                })
        }
    )
}

@Composable
internal fun SelectableOption(modifier: Modifier, text: String, guestsCount: String) {
    Text(text, modifier = modifier)
}
