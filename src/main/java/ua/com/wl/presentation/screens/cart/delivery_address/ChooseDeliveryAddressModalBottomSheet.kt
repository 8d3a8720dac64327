/*
 * Shows a modal bottom sheet for picking one delivery address from a saved list and confirming it.
 * The sheet keeps the chosen address in local state. Row taps go from AddressItem through
 * Addresses to that state's setter. Edit taps pass the address id and its current selected flag to
 * the caller. Confirming sends an OrderingUiEvent.FullAddress with the chosen address and then
 * dismisses. The sheet closes itself when the list becomes empty, and at exactly five addresses
 * the add-new tile is replaced by a limit notice.
 */
package ua.com.wl.presentation.screens.cart.delivery_address

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopPreOrderParams
import ua.com.wl.dlp.data.db.entities.shop.Address
import ua.com.wl.dlp.data.db.entities.shop.formatAddress
import ua.com.wl.dlp.data.db.entities.shop.matchesPreOrderParams
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.text_style.captionTextStyle
import ua.com.wl.presentation.compose.text_style.primaryTextStyle
import ua.com.wl.presentation.compose.text_style.secondaryTextStyle
import ua.com.wl.presentation.compose.text_style.titleTextStyle
import ua.com.wl.presentation.compose.utils.noRippleClickable
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent

@Composable
fun AddressItem(
    address: Address,
    isSelected: Boolean,
    onClick: () -> Unit,
    onEdit: () -> Unit,
) {
    val officeNumber = address.officeNumber
    val houseEntrance = address.houseEntrance
    val floorNumber = address.floorNumber
    val intercomCode = address.intercomCode

    // The labels are read here, outside remember, because stringResource is composable and cannot
    // be called inside remember's calculation lambda.
    val flatNumber = stringResource(R.string.APARTMENT_NUMBER)
    val entrance = stringResource(R.string.ENTRANCE)
    val floor = stringResource(R.string.FLOOR)
    val intercom = stringResource(R.string.INTERCOM)
    // Each non-null detail is appended as ", label value", and the leading separator is then
    // stripped. For example, office "12" and floor "3" give ", <apartment> 12, <floor> 3", which
    // becomes "<apartment> 12, <floor> 3". When all four are null the result is empty. The value
    // is recomputed only when the address changes.
    val addressDetails = remember(address) {
        buildString {
            officeNumber?.let { append(", $flatNumber $it") }
            houseEntrance?.let { append(", $entrance $it") }
            floorNumber?.let { append(", $floor $it") }
            intercomCode?.let { append(", $intercom $it") }
        }.removePrefix(", ")
    }
    // A dedicated interaction source with a null indication makes the whole row tappable without a
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
    ) {
        // onClick is null, so the radio button handles no taps of its own; selection comes only
        // from the row's clickable and the isSelected flag.
        RadioButton(
            selected = isSelected,
            onClick = null,
            modifier = Modifier.size(24.dp),
            colors = RadioButtonDefaults.colors(
                selectedColor = colorResource(R.color.color_branded),
                unselectedColor = colorResource(R.color.color_button_disable_grey),
            )
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp)
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = address.formatAddress().orEmpty(),
                style = primaryTextStyle(),
                textAlign = TextAlign.Start,
            )
            // The second line appears only when at least one of the four optional details was
            // present.
            if (!addressDetails.isBlank()) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    text = addressDetails,
                    style = secondaryTextStyle(),
                    textAlign = TextAlign.Start,
                )
            }
        }
        // The edit action has its own click modifier and calls onEdit, which is separate from the
        // row's onClick that changes the selection.
        Icon(
            painter = painterResource(R.drawable.ic_edit_2),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .noRippleClickable { onEdit() },
            tint = colorResource(R.color.color_text_primary)
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChooseDeliveryAddressModalBottomSheet(
    preOrderParams: ShopPreOrderParams?,
    deliveryAddresses: List<Address>,
    onAddNewDeliveryAddress: () -> Unit,
    onEdit: (Int, Boolean) -> Unit,
    onDismiss: () -> Unit,
    sendUiEvent: (OrderingUiEvent) -> Unit
) {
    // skipPartiallyExpanded makes the sheet open fully instead of stopping at a half-height state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Preselect the only address, or else the first one matching the pre-order params
    val (selectedOption, onOptionSelected) = remember {
        // remember has no keys, so this initial choice is computed once when the sheet first
        // composes. Later changes to deliveryAddresses or preOrderParams do not recompute it. With
        // two addresses and none matching, the selection starts as null and the confirm button
        // stays disabled.
        mutableStateOf(
            if (deliveryAddresses.size == 1) {
                deliveryAddresses.first()
            } else {
                // firstOrNull yields null when no address matches, which also covers a null
                // preOrderParams if matchesPreOrderParams rejects it.
                deliveryAddresses.firstOrNull { address ->
                    address.matchesPreOrderParams(preOrderParams)
                }
            }
        )
    }

    val scrimColor = Color.Black.copy(alpha = .5f)

    // The effect is keyed on the list, so it runs on first composition and again whenever a new
    // list arrives. An empty list, for example after the last address is removed, closes the
    // sheet.
    LaunchedEffect(deliveryAddresses) {
        if (deliveryAddresses.isEmpty()) {
            onDismiss()
        }
    }

    // The limit is compared with ==, so the add-new tile shows for every size except exactly five.
    val maxNumberOfSavedAddresses = 5

    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        containerColor = colorResource(R.color.color_modal_primary),
        scrimColor = scrimColor,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        ) {
            Text(
                text = stringResource(R.string.CHOOSE_DELIVERY_ADDRESS_TITLE),
                style = titleTextStyle(FontWeight.Medium),
                textAlign = TextAlign.Start,
            )
            // onOptionSelected is the state setter, so a row tap directly replaces the selection
            // held by this sheet.
            Addresses(
                Modifier.padding(top = 8.dp),
                selectedOption,
                deliveryAddresses,
                onClick = onOptionSelected,
                onEdit = onEdit
            )
            // Keying the animation on the list size animates the swap between the add-new tile and
            // the limit notice when the count reaches or leaves five.
            AnimatedContent(
                targetState = deliveryAddresses.size,
                modifier = Modifier.padding(top = 8.dp),
                label = "size",
            ) { size ->
                if (size == maxNumberOfSavedAddresses) {
                    LimitNumberAddresses()
                } else {
                    AddNewDeliveryAddress(
                        modifier = Modifier.noRippleClickable { onAddNewDeliveryAddress() },
                    )
                }
            }

            // The confirm button stays disabled until some address is selected.
            val isEnabled = selectedOption != null

            // The event is sent only when a selection exists, but onDismiss runs on every tap.
            UnelevatedButton(
                enabled = isEnabled,
                text = stringResource(R.string.CHOOSE_ADDRESS_TITLE),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                onClick = {
                    selectedOption?.let { option ->
                        sendUiEvent(OrderingUiEvent.FullAddress(option))
                    }

                    onDismiss()
                },
            )
        }
    }
}

@Composable
fun AddNewDeliveryAddress(
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so a clickable passed in covers the whole tile, including
    // its background and border.
    Box(
        modifier = modifier
            .then(
                Modifier
                    .fillMaxWidth()
                    .background(
                        color = colorResource(R.color.color_background_card_thirty),
                        RoundedCornerShape(8.dp)
                    )
                    .border(
                        1.dp,
                        color = colorResource(R.color.color_thirty),
                        shape = RoundedCornerShape(8.dp)
                    )
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.ADD_NEW_DELIVERY_ADDRESS),
                style = primaryTextStyle(),
            )
            // The weighted spacer takes the free width, which pushes the icon to the row's end.
            Spacer(Modifier.weight(1f))
            Image(
                painter = painterResource(R.drawable.ic_location_add),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
        }
    }
}

@Composable
fun Addresses(
    modifier: Modifier = Modifier,
    selectedOption: Address?,
    deliveryAddresses: List<Address>,
    onClick: (address: Address) -> Unit,
    onEdit: (Int, Boolean) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        deliveryAddresses.forEach { savedAddress ->
            val isSelected = savedAddress == selectedOption
            // Keying on the callback and the address keeps the same lambda instance across
            // recompositions until either one changes.
            val addressOnClick = remember(onClick, savedAddress) {
                { onClick(savedAddress) }
            }
            // isSelected is a key too, because the lambda captures it; without it, onEdit would
            // report a stale selected flag after the selection changes.
            val addressOnEdit = remember(onEdit, savedAddress, isSelected) {
                { onEdit(savedAddress.id, isSelected) }
            }

            AddressItem(
                address = savedAddress,
                isSelected = isSelected,
                onClick = addressOnClick,
                onEdit = addressOnEdit,
            )
        }
    }
}

@Composable
fun LimitNumberAddresses(
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied before the rounded background, so the size or padding it
    // sets shapes the shaded box.
    Box(
        Modifier
            .then(
                modifier
                    .background(
                        color = colorResource(R.color.color_thirty),
                        RoundedCornerShape(6.dp)
                    )
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_danger),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = colorResource(R.color.color_text_grey),
            )
            // The start padding separates the notice text from the warning icon placed before it.
            Text(
                text = stringResource(R.string.LIMIT_NUMBER_ADDRESSES),
                modifier = Modifier.padding(start = 10.dp),
                style = captionTextStyle(),
                textAlign = TextAlign.Start,
            )
        }
    }
}
