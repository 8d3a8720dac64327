package ua.com.wl.presentation.screens.bookings.book

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import ua.com.wl.dlp.data.db.entities.embedded.shop.BookingParams
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.extensions.BookDates
import ua.com.wl.dlp.data.db.entities.shop.extensions.BookGuests
import ua.com.wl.dlp.data.db.entities.shop.extensions.bookTimes
import ua.com.wl.dlp.data.db.entities.shop.extensions.findWorkSchedule
import ua.com.wl.dlp.data.db.entities.shop.extensions.isOpenOn
import ua.com.wl.presentation.compose.custom_view.rememberPickerState
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.optionTextStyle
import ua.com.wl.presentation.compose.utils.keyboardAsState
import ua.com.wl.utils.formatDayMonth
import ua.com.wl.utils.formatIsoDateOf

/**
 * Booking screen for the loaded shop. The top bar and content share bottomSheetState.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookScreen(
    viewModel: BookFragmentVM,
    controller: NavController?
) {

    val detailsShop by viewModel.shopData.observeAsState()
    val bookingData = detailsShop

    // Nothing is drawn until the shop has loaded.
    if (bookingData != null) {
        val bookBottomSheetDialog = rememberSaveable { mutableStateOf(false) }
        val chain by viewModel.chainsData.observeAsState()

        // Keyed on shop id and dateList, so a new shop or new dates reset the list. A null
        // dateList becomes an empty list.
        val dateList = remember (bookingData.id, bookingData.dateList) { mutableStateOf(bookingData.dateList ?: listOf())}
        // Not keyed, so the guest value survives recompositions after the first load.
        val numberOfGuests = remember { mutableStateOf(bookingData.bookingParams?.bookingGuests ?: "")}

        val reservationUiEvent by viewModel.uiEvents.collectAsState(initial = null)

        val focusManager = LocalFocusManager.current
        val isKeyboardOpen by keyboardAsState()

        val bottomSheetState = rememberSaveable {
            mutableStateOf(false)
        }

        LaunchedEffect(reservationUiEvent) {
            numberOfGuests.value = numberOfGuests.value
        }
        // Clears focus when the keyboard closes, so no field stays focused without it.
        LaunchedEffect(isKeyboardOpen) {
            if (!isKeyboardOpen) {
                focusManager.clearFocus()
            }
        }

        // Runs on first composition and on every guest change. It pushes a BookingParams built
        // from the guest count alone.
        LaunchedEffect(numberOfGuests.value) {
            viewModel.updateBookingParams(BookingParams(bookingGuests = numberOfGuests.value))
        }

        Scaffold(
            topBar = {
                BookTopBar(
                    controller = controller,
                    showDataCleaningModalBottomSheet = bottomSheetState
                )
            },
            containerColor = colorResource(R.color.color_background_primary),
            content = { paddingValues ->
                BookBottomSheetDialogContent(
                    paddingValues = paddingValues,
                    configurator = viewModel.configurator,
                    bookBottomSheetDialog = bookBottomSheetDialog,
                    showDataCleaningModalBottomSheet = bottomSheetState,
                    dateList = dateList,
                    chain = chain,
                    detailsShop = bookingData,
                    numberOfGuests = numberOfGuests,
                    reservationViewModel = viewModel
                )
            }
        )
    }
}

/**
 * Modal sheet for picking guests, date and time. The date list holds only open days within the
 * next three months.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookBottomSheetDialog(
    detailsShop: Shop,
    isAmPm: Boolean,
    adaptForSunday: Boolean,
    onMakeReservation: (
        reservationDate: String,
        reservationTime: String,
        reservationGuests: String
    ) -> Unit,
    onDismiss: () -> Unit,
) {
    // The sheet opens fully expanded and skips the half-height state.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // Remembered without keys, so later changes to detailsShop do not reset it while the sheet is
    // shown.
    val bookGuests = remember { mutableStateOf(detailsShop.bookingParams?.guests) }
    val guests = remember {
        val perm = detailsShop.permissions
        val gMin = perm?.reservationConfiguration?.minGuests ?: 1
        // With no reservation configuration, guests range from 1 to 20 inclusive.
        val gMax = perm?.reservationConfiguration?.maxGuests ?: 20

        val stateGuest = (gMin .. gMax).map { it.toString() }
        // indexOf gives -1 for a missing value or one outside the range, so the first option is
        // used. For example, with 1..20 a stored "5" gives index 4.
        val selectedIndexGuest = stateGuest.indexOf(detailsShop.bookingParams?.guests).let { if (it < 0) 0 else it }
        BookGuests(selectedIndexGuest, stateGuest)
    }

    val todayString = formatDayMonth(date = Date(Calendar.getInstance().timeInMillis), isAmPm)
    val dates = remember {

        var initPosition = 0
        val res = mutableListOf<String>()
        val resString = mutableListOf<String>()

        var temp = Calendar.getInstance().timeInMillis
        val today = temp
        val oneDay = TimeUnit.DAYS.toMillis(1)

        var result: String?= null

        val limit = Calendar.getInstance().apply { add(Calendar.MONTH,3) }.timeInMillis
        val selected = detailsShop.bookingParams?.date

        // Steps from now to three months ahead in 24-hour millisecond steps, about 90 days. The
        // time of day stays the same on every step.
        while(temp <= limit) {

            // Without a reservation schedule every day is open
            val isOpen = detailsShop.permissions?.reservationWorkSchedules.isNullOrEmpty()
                    || detailsShop.isOpenOn(timeInMillis = temp)

            var isAvailableTime = true
            // temp equals today only on the first pass, so the closing-time check applies to the
            // current day alone.
            if (isOpen && temp == today) {

                val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
                // Without a schedule end time, 23:59 is used, so today stays open until then.
                val endTime = detailsShop.findWorkSchedule(isSunday = false)?.endTime ?: "23:59"

                val currentTime = sdf.parse(sdf.format(Date()))
                val timeAfter = sdf.parse(endTime)

                // Both times are parsed from "HH:mm" only, so they compare on the same day. Today
                // stays listed only while the current time is before the end time. If parsing
                // gives null, today is kept.
                isAvailableTime = currentTime?.before(timeAfter) ?: true
            }

            if (isOpen && isAvailableTime) {
                val isoFormat = formatIsoDateOf(date = Date(temp))
                val desiredDate = formatDayMonth(date = Date(temp), isAmPm)

                res.add(isoFormat)
                resString.add(desiredDate)

                // A stored date that matches sets the start index and label. Otherwise the label
                // falls back to the first open day and the index stays 0.
                when (selected) {
                    isoFormat -> {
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

            temp += oneDay

        }

        // res (ISO) and resString (display) are filled together, so the same index points to the
        // same day in both.
        BookDates(initPosition,result,res,resString)
    }

    val datesIndex = dates.initialIndex
    val stateDate = rememberPickerState(dates.initialValue, datesIndex)

    val bookTime = remember { detailsShop.bookTimes(adaptForSunday = adaptForSunday)  }

    // Keyed on the selected label, so the time list is rebuilt whenever the chosen day changes.
    val time = remember(stateDate.selected.value) {
        // todayString and the picker labels both come from formatDayMonth with the same isAmPm.
        // Only today's label selects todayTimes.
        if (stateDate.selected.value == todayString) bookTime.todayTimes else bookTime.times
    }

    val guestsListState = rememberLazyListState(guests.initialIndex)

    val timesIndex = bookTime.initialIndex
    val stateTime = rememberPickerState(bookTime.initialValue, timesIndex)

    ModalBottomSheet(
        onDismissRequest = { onDismiss.invoke() },
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = 8.dp,
            topEnd = 8.dp
        ),
        containerColor = colorResource(R.color.color_modal_primary),
        scrimColor = Color.Black.copy(alpha = 0.5f),
        dragHandle = { BottomSheetDefaults.DragHandle() },
        content = {
            BookBottomSheetDialogContent(
                guestsListState,
                guests,
                bookGuests,
                dates,
                stateDate,
                time,
                stateTime,
                onMakeReservation
            )
        }
    )
}

/**
 * Card showing the stored guests, date and time. An empty value shows a grey hint in its place.
 */
@Composable
fun BookingData(
    modifier: Modifier,
    detailsShop: Shop?
) {
    val guestsID: Int
    var guestsText = detailsShop?.bookingParams?.guests

    // A null or empty guest value shows the hint text in grey.
    guestsID = if (guestsText.isNullOrEmpty()) {
        guestsText = stringResource(id = R.string.book_tip_select_guests)
        R.color.color_text_grey
    } else {
        R.color.color_text_primary
    }

    // The stored date is expected as yyyy-MM-dd and shown as dd/MM. SimpleDateFormat.parse throws
    // on text it cannot parse.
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
    var timeSelected = detailsShop?.bookingParams?.time
    timeSelected = if (timeSelected.isNullOrEmpty()) {
        timeID = R.color.color_text_grey
        stringResource(id = R.string.book_stub_time)
    } else {
        timeID = R.color.color_text_primary
        timeSelected
    }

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
    // The icon is always tinted with the primary text colour. Only the text colour changes.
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
    // Highlighted only when its label exactly equals the selected string.
    val isSelected = selected == text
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
