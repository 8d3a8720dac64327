/*
 * Builds the Compose UI for making a shop booking: the screen that observes the view model's shop,
 * a bottom sheet where guests, day and time are picked, and the card and circle widgets that show
 * those picks. BookScreen reads the shop from the view model's LiveData. It sends comment text and
 * the guest count back through sendUiEvent and updateBookingParams. BookBottomSheetDialog builds
 * its guest range, open days and time slots from the Shop it is given, and returns the choices
 * only through its onClick callback. BookingData reads the stored bookingParams and shows a grey
 * hint for each value that is not set yet.
 */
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
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.text_style.textStyle
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import ua.com.wl.dlp.data.db.entities.embedded.shop.BookingParams
import ua.com.wl.dlp.data.db.entities.shop.extensions.BookDates
import ua.com.wl.dlp.data.db.entities.shop.extensions.BookGuests
import ua.com.wl.dlp.data.db.entities.shop.extensions.actualBookWorkSchedule
import ua.com.wl.dlp.data.db.entities.shop.extensions.findWorkSchedule
import ua.com.wl.dlp.data.db.entities.shop.extensions.isOpenOn
import ua.com.wl.presentation.compose.custom_view.rememberPickerState
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.optionTextStyle
import ua.com.wl.presentation.compose.utils.keyboardAsState
import ua.com.wl.utils.formatDayMonth
import ua.com.wl.utils.formatIsoDateOf

/**
 * Sheet visibility and the comment text are local UI state. Only the comment is forwarded to the
 * view model, debounced unless blank. Nothing but the top bar's state is drawn until the shop has loaded;
 * the top bar and content share the data-cleaning sheet's state.
 */
@OptIn(ExperimentalMaterial3Api::class)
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
        // Blank text is sent at once, so clearing the field also clears the comment in the
        // view model.
        if (commentState.value.isBlank()) {
            viewModel.sendUiEvent(BookUiEvent.Comment(commentState.value))
            return@LaunchedEffect
        }

        // Each keystroke cancels the previous run of this effect, so only text left unchanged for
        // 500 ms reaches the view model; typing "ab" quickly sends just "ab".
        delay(500)
        viewModel.sendUiEvent(BookUiEvent.Comment(commentState.value))
    }

    // Until the LiveData holds a shop the value is null, and the Scaffold below is not composed at
    // all.
    val detailsShop = viewModel.data.observeAsState()
    val bookingData = detailsShop.value

    if (bookingData != null) {
        // rememberSaveable keeps this flag across configuration changes; it is handed to the
        // content, which may read and write it.
        val bookBottomSheetDialog = rememberSaveable { mutableStateOf(false) }
        val chain = viewModel.chainList.observeAsState()

        // Keyed on shop id and its photos, so a new shop or new photos reset the list. A null
        // list becomes an empty list.
        val dateList = remember (bookingData.id, bookingData.thumbPhotoUrls) { mutableStateOf(bookingData.thumbPhotoUrls ?: listOf())}
        // Seeded once from the stored guest count, or an empty string if none; later shop updates
        // do not reseed it because this remember has no key.
        val numberOfGuests = remember { mutableStateOf(bookingData.bookingParams?.guestsCount ?: "")}

        // Null until the flow emits; each new event restarts the effect keyed on it below.
        val reservationUiEvent by viewModel.uiEventFlow.collectAsState(initial = null)

        val focusManager = LocalFocusManager.current
        val isKeyboardOpen by keyboardAsState()

        LaunchedEffect(reservationUiEvent) {
            numberOfGuests.value = numberOfGuests.value
        }
        // Hiding the keyboard clears focus, so no text field stays focused once the keyboard is
        // gone.
        LaunchedEffect(isKeyboardOpen) {
            if (!isKeyboardOpen) {
                focusManager.clearFocus()
            }
        }

        // Runs on first composition and again whenever the guest count changes, pushing the value
        // to the view model as new BookingParams.
        LaunchedEffect(numberOfGuests.value) {
            viewModel.updateBookingParams(BookingParams(guestsCount = numberOfGuests.value))
        }

        // BookScreenContent returns a function of the padding, which is called at once with the
        // Scaffold's paddingValues.
        Scaffold(
            topBar = {
                Toolbar(
                    title = R.string.CREATE_RESERVATION_TITLE,
                    onNavigationClick = { navController?.popBackStack() },
                    actions = {
                        IconButton(
                            onClick = {
                                showDataCleaningModalBottomSheet.value = true
                            },
                            content = {})
                    },
                )
            },
            containerColor = colorResource(R.color.color_background_primary),
        ) { paddingValues ->
            BookScreenContent(
                configurator = viewModel.configurator,
                bookBottomSheetDialog = bookBottomSheetDialog,
                showDataCleaningModalBottomSheet = showDataCleaningModalBottomSheet,
                images = dateList,
                chain = chain,
                shop = detailsShop,
                comment = commentState,
                viewModel = viewModel
            )(paddingValues)
        }
    }
}

/**
 * The sheet only collects choices from the shop's data and hands them to onClick as three strings.
 * Dismissal is left to the caller. The date list holds only open days within the next three months.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BookBottomSheetDialog(
    shop: Shop,
    useProhibitedLocale: Boolean,
    is12HourFormat: Boolean,
    onClick: (String, String, String) -> Unit,
    onDismissRequest: () -> Unit
) {
    // Skipping the partially expanded state means the sheet is either fully open or hidden.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // Starts empty, so no guest circle is highlighted until one is tapped, even when the row is
    // scrolled to a stored count; Confirm then passes an empty string.
    val guestsCountState = remember { mutableStateOf("") }

    // Built once per sheet: with min 2 and max 5 the items are "2" to "5". A stored count of "4"
    // gives index 2, and a missing or unmatched count gives index 0. Missing configuration falls
    // back to 1..20.
    val guests = remember {
        val perm = shop.permissions
        val gMin = perm?.reservationConfiguration?.minGuestsCount ?: 1
        val gMax = perm?.reservationConfiguration?.maxGuestsCount ?: 20

        val stateGuest = (gMin .. gMax).map { it.toString() }
        val selectedIndexGuest = stateGuest.indexOf(shop.bookingParams?.guestsCount).let { if (it < 0) 0 else it }
        BookGuests(selectedIndexGuest, stateGuest)
    }

    // Formatted with the same function and flag as the date labels, so it can be compared with
    // them when choosing the time list.
    val todayString = Date(Calendar.getInstance().timeInMillis).formatDayMonth(useProhibitedLocale)
    // Walks one day at a time from the current moment to the same moment three months later, limit
    // included. Each kept day is stored as an ISO string in res and a display label in resString,
    // at matching indices.
    val bookDates = remember {

        var initPosition = 0
        val res = mutableListOf<String>()
        val resString = mutableListOf<String>()

        var temp = Calendar.getInstance().timeInMillis
        val today = temp
        val oneDay = TimeUnit.DAYS.toMillis(1)

        // Becomes the stored date's label if that date is kept, otherwise the first kept day's
        // label, and stays null when no day is kept.
        var result: String?= null

        val limit = Calendar.getInstance().apply { add(Calendar.MONTH,3) }.timeInMillis
        val selected = shop.bookingParams?.date

        while(temp <= limit) {

            // Without a reservation schedule every day is open
            val isOpen = shop.permissions?.reservationWorkSchedule.isNullOrEmpty()
                    || shop.isOpenOn(date = temp)

            var isAvailableTime = true
            // Only the first pass can equal today, since temp starts at today and grows by whole
            // days.
            if (isOpen && temp == today) {

                val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
                val endTime = shop.findWorkSchedule(false)?.timeUntil ?: "23:59"

                // Both values are parsed from HH:mm only, so they compare as times of day on the
                // same base date. At 22:30 with a closing time of 22:00, today is left out. A null
                // parse result keeps today.
                val currentTime = sdf.parse(sdf.format(Date()))
                val timeAfter = sdf.parse(endTime)

                isAvailableTime = currentTime?.before(timeAfter) ?: true
            }

            if (isOpen && isAvailableTime) {
                val isoFormat = Date(temp).formatIsoDateOf()
                val desiredDate = Date(temp).formatDayMonth(useProhibitedLocale)

                res.add(isoFormat)
                resString.add(desiredDate)

                when (selected) {
                    isoFormat -> {
                        // res and resString grow together, so this index also points at the
                        // matching ISO date in res.
                        initPosition = resString.lastIndex
                        result = desiredDate
                    }

                    else -> {
                        if (result == null) {
                            result = desiredDate
                        }
                    }
                }
            }

            // Adding fixed 24-hour steps keeps the starting time of day on every later entry.
            temp += oneDay

        }

        BookDates(initPosition,result,res,resString)
    }

    val datesIndex = bookDates.initialIndex
    val datePickerState = rememberPickerState(bookDates.initialValue, datesIndex)

    // Computed once for the whole sheet, with the 12-hour flag passed through to the schedule.
    val bookTime = remember { shop.actualBookWorkSchedule(use12Hour = is12HourFormat)  }

    // Keyed on the selected day, so the time list is rebuilt whenever the chosen day changes.
    val times = remember(datePickerState.selectedIndex.intValue) {
        // todayString and the picker labels both come from formatDayMonth with the same flag.
        // Only today's label selects the times still ahead.
        if (bookDates.dates[datePickerState.selectedIndex.intValue] == todayString) bookTime.optionsFuture else bookTime.options
    }

    // Scrolls the guest row to the stored count's index when the sheet first appears.
    val listState = rememberLazyListState(guests.initialIndex)

    val timesIndex = bookTime.selectedAt
    // The initial time comes from the schedule's own selection, not from the list chosen for the
    // current day.
    val timePickerState = rememberPickerState(bookTime.selectedTime, timesIndex)

    ModalBottomSheet(onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = 8.dp,
            topEnd = 8.dp
        ),
        containerColor = colorResource(R.color.color_modal_primary),
        scrimColor = Color.Black.copy(alpha = 0.5f),
        dragHandle = { BottomSheetDefaults.DragHandle() },
        content = {
            Text(
                stringResource(R.string.GUESTS_COUNT),
                modifier = Modifier.padding(16.dp),
                style = textStyle(FontWeight.Medium)
            )

            LazyRow(
                modifier = Modifier.padding(
                    start = 16.dp, top = 0.dp, end = 16.dp, bottom = 24.dp
                ),
                state = listState,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each guest string becomes a circle; tapping it stores that string, and Quest
                // compares it with the stored value to mark the selection.
                items(guests.items.size) { index ->
                    val item = guests.items[index]

                    SelectableOption(
                        text = item,
                        modifier = Modifier
                            .composed {
                                // composed gives each item's modifier its own remembered
                                // interaction source.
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
                style = textStyle(FontWeight.Medium)
            )

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp)
            ) {
                // Shows the display labels; on Confirm the same selected index is read from
                // isoDates.
                Picker(
                    bookDates.dates,
                    datePickerState,
                    modifier = Modifier.weight(1f),
                    textModifier = Modifier.padding(16.dp)
                )

                Spacer(modifier = Modifier.width(16.dp))

                // The time picker keeps its state when times switches to another list, so its
                // index is read against whichever list is current when Confirm is pressed.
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
                    onClick(guestsCountState.value, bookDates.isoDates[datePickerState.selectedIndex.intValue], times[timePickerState.selectedIndex.intValue])
                })
        }
    )
}

@Composable
internal fun SelectableOption(modifier: Modifier, text: String, guestsCount: String) {
    // Delegates to Quest, passing guestsCount as the value to match for selection.
    Quest(modifier, text, guestsCount)
}

@Composable
fun BookingData(
    modifier: Modifier,
    detailsShop: Shop?
) {
    // A null or empty count is replaced by the select-guests hint in grey; any other count uses
    // the primary text colour.
    val guestsID: Int
    var guestsText = detailsShop?.bookingParams?.guestsCount

    guestsID = if (guestsText.isNullOrEmpty()) {
        guestsText = stringResource(id = R.string.book_tip_select_guests)
        R.color.color_text_grey
    } else {
        R.color.color_text_primary
    }

    // The stored date is parsed as yyyy-MM-dd and shown as dd/MM, so a value for the fifth of
    // March appears as 05/03.
    val testiii = detailsShop?.bookingParams?.date?.let { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(it) }
    var dateSelected = testiii?.let { SimpleDateFormat("dd/MM", Locale.getDefault()).format(it) }

    val dateID: Int
    dateSelected = if (dateSelected.isNullOrEmpty()) {
        dateID = R.color.color_text_grey
        stringResource(id = R.string.book_tip_select_date)
    } else {
        dateID = R.color.color_text_primary
        dateSelected
    }
    val timeID: Int
    // timeFrom is shown exactly as stored, without reformatting.
    var timeSelected = detailsShop?.bookingParams?.timeFrom
    timeSelected = if (timeSelected.isNullOrEmpty()) {
        timeID = R.color.color_text_grey
        stringResource(id = R.string.book_stub_time)
    } else {
        timeID = R.color.color_text_primary
        timeSelected
    }

    // Card content is laid out as a column, so the three items stack in guests, date, time order.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.color_background_card_primary),
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        content = {
            BookingDataItem(
                modifier = Modifier,
                icon = R.drawable.ic_guests,
                text = guestsText,
                textColorId = guestsID,
            )
            BookingDataItem(
                modifier = Modifier,
                icon = R.drawable.ic_date,
                text = dateSelected,
                textColorId = dateID,
            )
            BookingDataItem(
                modifier = Modifier,
                icon = R.drawable.ic_time,
                text = timeSelected,
                textColorId = timeID,
            )
        })
}

@Composable
fun BookingDataItem(
    modifier: Modifier,
    @DrawableRes
    icon: Int,
    text: String,
    @ColorRes
    textColorId: Int
) {
    // The icon always keeps the primary tint, even when the text below it is grey.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = colorResource(R.color.color_text_primary))
            Text(
                modifier = Modifier
                    .padding(top = 12.dp),
                text = text,
                style = bodyTextStyle(FontWeight.Normal).copy(
                    color = colorResource(textColorId)
                )
            )
        }
    )
}

@Composable
fun Quest(
    modifier: Modifier,
    text: String,
    selected: String
) {
    // Selection is an exact string match, so the circle "3" is selected only when the selected
    // value is exactly "3".
    val isSelected = selected == text
    // The border always uses the brand colour; only the fill and the text colour switch with
    // selection.
    Box(
        modifier = modifier
            .size(50.dp)
            .border(
                width = 1.dp,
                color = colorResource(R.color.color_branded),
                shape = CircleShape
            )
            .background(
                if (isSelected) colorResource(id = R.color.color_branded)
                else colorResource(id = R.color.color_modal_primary),
                shape = CircleShape
            )
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = text,
            style = optionTextStyle().copy(
                color = if (isSelected) colorResource(R.color.color_text_secondary)
                else colorResource(R.color.color_text_primary)
            )
        )
    }
}
