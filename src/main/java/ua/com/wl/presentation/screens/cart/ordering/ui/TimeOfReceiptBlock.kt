/*
 * Renders the pre-order readiness-time section of the ordering screen. It shows a title, two
 * options that choose between automatic (as soon as possible) and manual time, and a box that
 * shows the estimated or chosen date and time. The block never changes the choice itself: each tap
 * goes out as an OrderingUiEvent through sendUiEvent. The highlighted option follows only from
 * shop.preOrderParams, so it changes when the caller passes an updated shop. TimeOfReceiptBlock
 * works out isAsap and hands it to DateTime, which opens the date-time bottom sheet and reports
 * the confirmed values as another event.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.utils.formatTime
import kotlinx.coroutines.launch
import ua.com.wl.data.extensions.getEstimatedTimeText
import ua.com.wl.data.extensions.getPreOrderMinutes
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.screens.cart.Block
import ua.com.wl.presentation.screens.cart.ContentOption
import ua.com.wl.presentation.screens.cart.ContentTitle
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent
import ua.com.wl.presentation.screens.cart.ordering.showOrderingDateTimeBottomSheetDialog

/**
 * Lays out the title, the two time-mode options and the DateTime box, all driven by one isAsap
 * flag taken from the shop.
 */
@Composable
fun TimeOfReceiptBlock(
    modifier: Modifier,
    shop: Shop,
    configurator: Configurator,
    sendUiEvent: (OrderingUiEvent) -> Unit
) {
    // The state is keyed on shop.preOrderParams?.asap, so it is rebuilt whenever that value
    // changes. With no preOrderParams or no asap value, automatic time is selected by default.
    val isAsap = remember(shop.preOrderParams?.asap) { mutableStateOf(shop.preOrderParams?.asap ?: true) }
    Block(modifier = modifier) {
        ContentTitle(
            icon = R.drawable.ic_calendar_and_time,
            title = R.string.PREORDER_READINESS_TIME_SHORT_TITLE,
            modifier = Modifier.padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp
            ),
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Tapping sends TimeAsSoonAsPossible without changing isAsap here. The highlight moves
            // only when a shop with the new asap value comes back. The tap shows no ripple because
            // indication is null.
            ContentOption(
                text = R.string.AUTOMATIC_TIME_TITLE,
                modifier = Modifier.clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    enabled = true,
                    onClick = { sendUiEvent(OrderingUiEvent.TimeAsSoonAsPossible) }
                ),
                selected = isAsap.value
            )

            // Choosing manual time sends DateTime with both values null, so no date or time is
            // picked yet. Real values arrive later from the bottom sheet opened in DateTime.
            ContentOption(
                text = R.string.MANUAL_TIME_TITLE,
                modifier = Modifier.clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    enabled = true,
                    onClick = { sendUiEvent(OrderingUiEvent.DateTime(null, null)) }
                ),
                selected = !isAsap.value
            )
        }

        // It gets the same isAsap value as the options above, so the box's text and whether it can
        // be tapped match the highlighted option.
        DateTime(
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp
            ),
            shop = shop,
            isAsap = isAsap.value,
            configurator = configurator,
            sendUiEvent = sendUiEvent
        )
    }
}

/**
 * Shows the current receipt time. When isAsap is false, a tap opens the picker and sends the
 * confirmed date and time upward.
 */
@Composable
fun DateTime(
    modifier: Modifier,
    shop: Shop,
    isAsap: Boolean,
    configurator: Configurator,
    sendUiEvent: (OrderingUiEvent) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val formatTwelveHour = configurator.isTwelveHourFormat()

    // The prefix gets a trailing space and is passed to getEstimatedTimeText along with the
    // 12-hour flag and context.
    val estimatedStaticMessage = context.getString(R.string.ESTIMATED_TIME) + " "

    // The text is rebuilt when the pre-order date, the time or isAsap changes. In automatic mode
    // it is the estimated-time text. In manual mode it is the formatted preOrderParams, or an
    // empty string when preOrderParams is null.
    val value = remember(
        shop.preOrderParams?.date,
        shop.preOrderParams?.time,
        isAsap
    ) {
        mutableStateOf(
            if (isAsap) {
                shop.getEstimatedTimeText(
                    formatTwelveHour,
                    context,
                    estimatedStaticMessage
                )
            } else {
                shop.preOrderParams?.formatDateTime(formatTwelveHour) ?: ""
            }
        )
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colorResource(id = R.color.color_background_card_thirty),
                shape = RoundedCornerShape(size = 10.dp)
            )
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.color_thirty),
                shape = RoundedCornerShape(size = 10.dp)
            )
            .clickable(
                enabled = !isAsap,
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = {
                    coroutineScope.launch {
                        // This runs in the scope from rememberCoroutineScope, so it is cancelled
                        // if the block leaves composition. The handler receives time first and
                        // then date, but the event takes date first, with the time passed through
                        // formatTime.
                        showOrderingDateTimeBottomSheetDialog(
                            configurator = configurator,
                            context = context,
                            shop = shop,
                            addMinutes = shop.getPreOrderMinutes(null),
                            confirmHandler = { time, date ->
                                sendUiEvent(OrderingUiEvent.DateTime(date, formatTime(time)))
                            }
                        )
                    }
                }
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_time),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = colorResource(id = R.color.color_text_primary)
            )

            // When the text changes, for example from the estimate to a picked date, the old and
            // new values animate instead of swapping at once.
            AnimatedContent(
                targetState = value.value,
                modifier = Modifier.padding(start = 8.dp),
                label = "dateTime"
            ) {
                Text(text = it)
            }

            // The weighted spacer takes the leftover width, pushing the animated content that
            // follows to the row's end edge.
            Spacer(Modifier.weight(1f, true))

            // This content is shown only in manual mode. It grows from the start edge on entry and
            // shrinks back toward it on exit.
            AnimatedVisibility(
                visible = !isAsap,
                enter = expandHorizontally(expandFrom = Alignment.Start),
                exit = shrinkHorizontally(shrinkTowards = Alignment.Start)
            ) {

            }
        }
    }
}
