/*
 * Renders an ordering-screen row where the user picks how many persons the order is for, using
 * minus and plus icons, a tappable count and a bottom sheet for picking a number directly. The
 * count starts from the shop's pre-order persons count, or 1 when that is absent, and is held in
 * local Compose state. The initial value and every later change are sent to the caller as an
 * OrderingUiEvent.PersonsCount carrying the number as text. The stepper icons and the sheet share
 * the same 1 to 99 bounds.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.presentation.compose.utils.noRippleClickable
import ua.com.wl.presentation.screens.cart.Block
import ua.com.wl.presentation.screens.cart.iconWithTitle
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent

import io.uployal.brokenbro.R

@Composable
internal fun NumberOfPersonsBlock(
    modifier: Modifier,
    shop: Shop,
    sendUiEvent: (OrderingUiEvent) -> Unit
) {
    // rememberSaveable keeps the sheet's open or closed state across recreation, such as a
    // rotation, while the count below uses plain remember.
    var showModalBottomSheet by rememberSaveable { mutableStateOf(false) }
    // This is null when the shop has no preOrderParams or no personsCount, which makes the count
    // start at 1.
    val personsCountParam = shop.preOrderParams?.personsCount?.toInt()
    // Keying on the shop value resets the count whenever that value changes. For example, a change
    // from null to 4 replaces any count the user picked with 4.
    var numberOfPersons by remember(personsCountParam) {
        mutableIntStateOf(personsCountParam ?: 1)
    }
    // This runs on first composition and again each time the count changes, so the parent receives
    // the starting value without any user action.
    LaunchedEffect(numberOfPersons ) {
        sendUiEvent(OrderingUiEvent.PersonsCount(numberOfPersons.toString()))
    }

    // Bounds for the minus/plus buttons and the selection sheet
    val minNumberOfPersons = 1
    // The bounds are hard-coded here rather than taken from the shop.
    val maxNumberOfPersons = 99

    Block(modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            iconWithTitle(R.drawable.ic_persons, R.string.PERSONS_COUNT)
            // The weighted spacer pushes the stepper pill to the row's end edge.
            Spacer(modifier = Modifier.weight(1f))
            // The pill has a fixed 118 by 32 dp size, and its shadow is drawn unclipped, outside
            // the rounded shape.
            Row(
                modifier = Modifier
                    .size(width = 118.dp, height = 32.dp)
                    .shadow(
                        elevation = 4.dp,
                        shape = RoundedCornerShape(30.dp),
                        clip = false
                    )
                    .background(
                        color = colorResource(R.color.color_thirty),
                        shape = RoundedCornerShape(30.dp)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_minus),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 7.dp)
                        .clickable(numberOfPersons > minNumberOfPersons) {
                            numberOfPersons--
                        },
                    tint = colorResource(R.color.color_text_primary)
                )
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .noRippleClickable {
                            // Tapping the number opens the sheet without a ripple.
                            showModalBottomSheet = true
                        },
                    text = numberOfPersons.toString(),
                    textAlign = TextAlign.Center,
                    style = textStyle()
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_plus),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 7.dp)
                        .clickable(numberOfPersons < maxNumberOfPersons) {
                            numberOfPersons++
                        },
                    tint = colorResource(id = R.color.color_text_primary)
                )
            }
        }
        if (showModalBottomSheet) {
            NumberOfPersonsModalBottomSheet(
                numberOfPersons = numberOfPersons,
                minNumberOfPersons = minNumberOfPersons,
                maxNumberOfPersons = maxNumberOfPersons,
                handleGuests = { numberOfPersons = it.toInt() },
                onDismiss = { showModalBottomSheet = false }
            )
        }
    }
}
