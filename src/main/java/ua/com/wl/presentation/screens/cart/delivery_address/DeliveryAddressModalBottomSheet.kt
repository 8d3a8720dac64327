/*
 * Renders a bottom sheet for choosing a delivery address. It holds a title row with a close
 * button, a search field, and then one of three things: a hint panel, a not-found panel, or a
 * house-number field above a bordered list of autocomplete suggestions. The sheet keeps no data of
 * its own apart from the sheet state. The caller supplies the query, the house number, the search
 * state and the results, and gets back every edit, tap and dismissal through callbacks. An extra
 * map entry appears under the suggestions only when a LatLng is passed in.
 */
package ua.com.wl.presentation.screens.cart.delivery_address

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.custom_view.InputText
import ua.com.wl.presentation.compose.custom_view.InputTextField
import ua.com.wl.presentation.compose.text_style.textStyleMedium
import ua.com.wl.presentation.compose.text_style.textStyleRegular
import ua.com.wl.presentation.compose.text_style.textStyleSemiBold
import ua.com.wl.presentation.compose.text_style.textStyleTitle
import ua.com.wl.presentation.compose.utils.noRippleClickable
import ua.com.wl.presentation.compose.utils.verticalScrollDisabled
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.AutocompleteResult
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.PlacesSearchState

/**
 * Both fields only show what the caller passes in, so typed text appears only after the caller
 * feeds the new value back through queryChange or houseNumberChange. lng is only checked for null
 * further down and its coordinates are never read.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeliveryAddressModalBottomSheet(
    state: PlacesSearchState?,
    autocompleteResults: List<AutocompleteResult>,
    lng: LatLng? = null,
    query: String,
    queryChange: (String) -> Unit,
    onDismiss: () -> Unit,
    onClickAddress: (AutocompleteResult) -> Unit,
    houseNumber: String,
    houseNumberChange: (String) -> Unit,
    onAddressInformation: () -> Unit,
    onPlacesSearchStateChange: () -> Unit,
) {
    // With skipPartiallyExpanded set to true, the sheet opens straight to full height and has no
    // half-height stop when it is dragged.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Tapping the scrim or swiping the sheet down triggers onDismissRequest, which goes to the
    // same onDismiss callback that the close button in Title uses.
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = sheetState,
        modifier = Modifier
            .statusBarsPadding()
            .systemBarsPadding()
            .verticalScrollDisabled(),
        containerColor = colorResource(R.color.color_modal_primary),
        shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        scrimColor = Color.Black.copy(alpha = 0.5f)
    ) {
        Title(onDismiss)
        // The search field sits above the when block, so it stays visible in every state and the
        // user can keep editing while a hint or not-found panel is showing.
        InputText(
            value = query,
            onValueChange = queryChange,
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            hint = stringResource(R.string.ADDRESS_SEARCH)
        )
        // A null state, or any state other than QueryMinLength and Empty, falls
        // through to the house-number field and result list. So with a null state the results are
        // shown.
        when (state) {
            PlacesSearchState.QueryMinLength -> QueryMinLength(Modifier.fillMaxWidth())
            PlacesSearchState.Empty -> AddressNotFound(Modifier.fillMaxWidth())
            else -> {
                // The house-number field is only offered together with the result list. It is
                // hidden whenever the state is QueryMinLength or Empty.
                HouseNumber(Modifier.fillMaxWidth(), houseNumber, houseNumberChange)
                // The map entry is drawn only if lng is non-null. Tapping it calls
                // onAddressInformation, which this caller always supplies.
                AutocompleteResultItems(Modifier, autocompleteResults, lng, onAddressInformation, onClickAddress)
            }
        }
    }
}

@Composable
fun Title(onCancel: () -> Unit) {
    Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.DELIVERY_ADDRESS_TITLE),
            style = textStyleTitle(FontWeight.SemiBold)
        )
        // The weighted spacer takes up all the leftover width, which pushes the close button to
        // the far end of the row.
        Spacer(Modifier.weight(1f))
        // This is a 32dp circle with a 24dp icon centred inside it. A tap anywhere in the circle
        // calls onCancel.
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(colorResource(R.color.color_thirty), CircleShape)
                .noRippleClickable { onCancel() }
        ) {
            // Because the content description is null, accessibility services do not announce the
            // icon.
            Icon(
                painter = painterResource(R.drawable.ic_nav_close),
                null,
                Modifier
                    .size(24.dp)
                    .align(Alignment.Center)
            )
        }
    }
}

@Composable
fun QueryMinLength(modifier: Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painterResource(R.drawable.ic_query_min_length),
            null,
            Modifier.size(200.dp)
        )
        Text(
            text = stringResource(R.string.QUERY_MIN_LENGTH),
            modifier = Modifier.padding(16.dp),
            style = textStyleRegular(),
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun AddressNotFound(modifier: Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painterResource(R.drawable.ic_address_not_found),
            null,
            Modifier.size(150.dp)
        )
        // The bottom padding is 0 so that the description's 8dp top padding alone sets the gap
        // between the two texts.
        Text(
            text = stringResource(R.string.ADDRESS_NOT_FOUND_TITLE),
            modifier = Modifier.padding(16.dp, 16.dp, 16.dp, 0.dp),
            style = textStyleTitle(FontWeight.SemiBold),
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.ADDRESS_NOT_FOUND_DESCRIPTION),
            modifier = Modifier.padding(16.dp, 8.dp, 16.dp, 0.dp),
            style = textStyleRegular(),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun HouseNumber(modifier: Modifier, houseNumber: String, houseNumberChange: (String) -> Unit) {
    val borderColor = colorResource(R.color.color_thirty)
    val containerColor = colorResource(R.color.color_background_card_primary)
    // The focused and unfocused slots get the same border and container colours, so the field
    // looks identical whether or not it has focus.
    InputTextField(
        modifier = modifier.fillMaxWidth(),
        value = houseNumber,
        onValueChange = houseNumberChange,
        hint = stringResource(R.string.HOUSE_NUMBER_HINT),
        singleLine = true,
        focusedBorderColor = borderColor,
        unfocusedBorderColor = borderColor,
        focusedContainerColor = containerColor,
        unfocusedContainerColor = containerColor
    )
}

/**
 * This composable has no click handling of its own. Callers attach it through the modifier, as
 * AutocompleteResultItems does with noRippleClickable.
 */
@Composable
fun FindAddressOnMap(modifier: Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.color_background_card_thirty), RoundedCornerShape(10.dp))
            .border(1.dp, colorResource(R.color.color_thirty), RoundedCornerShape(10.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The end padding is only 8dp because the spacer and the icon's own 16dp end padding fill
        // out the right side.
        Column(Modifier.padding(16.dp, 16.dp, 8.dp, 16.dp)) {
            Text(
                text = stringResource(R.string.CAN_NOT_FIND_ADDRESS),
                style = textStyleMedium()
            )
            Text(
                text = stringResource(R.string.USE_MAP),
                modifier = Modifier.padding(top = 4.dp),
                style = textStyleSemiBold(FontWeight.SemiBold)
            )
        }
        Spacer(Modifier.weight(1f))
        Image(
            painterResource(R.drawable.ic_use_map),
            null,
            Modifier.padding(end = 16.dp).size(24.dp)
        )
    }
}


@Composable
fun AutocompleteResultItems(
    modifier: Modifier,
    list: List<AutocompleteResult>,
    lng: LatLng? = null,
    onAddressInformation: (() -> Unit)? = null,
    onClickAddress: (AutocompleteResult) -> Unit
) {
    Column(modifier = modifier) {
        // The bordered card is drawn even when the list is empty. In that case it shows only its
        // padding, as an empty rounded box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.color_background_card_primary), RoundedCornerShape(10.dp))
                .border(1.dp, colorResource(R.color.color_thirty), RoundedCornerShape(10.dp))
        ) {
            Column(
                modifier= Modifier
                    .fillMaxWidth()
                    .padding(16.dp, 8.dp, 16.dp, 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // isLast is true only for the final index. For three results, the indices are 0, 1
                // and 2 and size - 1 is 2, so items 0 and 1 get a divider and item 2 does not.
                list.forEachIndexed { index, result ->
                    AutocompleteResultItem(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .clickable {
                                onClickAddress(result)
                            },
                        result = result,
                        isLast = index == list.size - 1
                    )
                }
            }
        }
        // The map entry is drawn whenever lng is non-null, whatever the list contains, so it also
        // appears below an empty card.
        if (lng != null)
            FindAddressOnMap(
                Modifier
                    .padding(top = 8.dp)
                    .noRippleClickable {
                        // onAddressInformation defaults to null, and with the safe call a tap then
                        // does nothing.
                        onAddressInformation?.invoke()
                    }
            )
    }
}

@Composable
fun AutocompleteResultItem(
    modifier: Modifier,
    result: AutocompleteResult,
    isLast: Boolean,
) {
    Column(modifier = modifier) {
        // The primary line is in semibold medium style and the secondary line is in regular style
        // 4dp below it. Both fill the width and are start-aligned.
        Text(
            text = result.addressPrimary,
            modifier = Modifier.fillMaxWidth(),
            style = textStyleMedium(FontWeight.SemiBold),
            textAlign = TextAlign.Start
        )
        Text(
            text = result.addressSecondary,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            style = textStyleRegular(),
            textAlign = TextAlign.Start
        )
        // Only the last item has no divider, so no separator line is drawn against the card's
        // bottom padding.
        if (!isLast)
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.5.dp),
                thickness = 0.7.dp,
                color = colorResource(R.color.color_separator_small)
            )
    }
}
