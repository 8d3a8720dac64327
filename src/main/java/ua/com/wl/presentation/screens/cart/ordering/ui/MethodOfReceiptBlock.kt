/*
 * Renders the cart's method-of-receipt section. The entry composable reads the shop's delivery
 * types and its stored pre-order delivery type, then builds a content object with them and the
 * callbacks and invokes it inside a CartSection. The other composables are per-mode bodies: an
 * editable delivery address form, a clickable summary of the saved address, a table-number field
 * for dining in, and a read-only shop card for takeout. The editable forms seed local text state
 * from shop.preOrderParams and give each field a change handler built from sendUiEvent and that
 * field's state. They also pass each new OrderingUiEvent, with their states, to a clear-effect
 * helper.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import io.uployal.brokenbro.R
import ua.com.wl.data.extensions.getDeliveryTypes
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.custom_view.InputTextField
import ua.com.wl.presentation.compose.text_style.infoTextStyle
import ua.com.wl.presentation.compose.text_style.inputTextStyle
import ua.com.wl.presentation.compose.utils.noRippleClickable
import ua.com.wl.presentation.screens.cart.CartSection
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent

/**
 * Entry point of the block; it only gathers inputs and hands them on, drawing nothing itself.
 */
@Composable
fun MethodOfReceiptBlock(
    modifier: Modifier, shop: Shop, deliveryAddress: Boolean,
    uiEvent: OrderingUiEvent?, onClickDeliveryAddress: () -> Unit,
    sendUiEvent: (OrderingUiEvent) -> Unit
) {
    val deliveryItems = shop.getDeliveryTypes()
    // Keyed on the stored delivery type, so the state is recreated with the new stored value
    // whenever that type changes. Until then, a value written into it survives recomposition.
    val selectedDeliveryType =
        remember(shop.preOrderParams?.deliveryType) { mutableStateOf(shop.preOrderParams?.deliveryType) }
    CartSection(modifier = modifier) {
        // The content object is built from all inputs and invoked right away inside the
        // CartSection content lambda.
        MethodOfReceiptBlockColumnContent(deliveryItems, sendUiEvent, selectedDeliveryType, deliveryAddress, shop, onClickDeliveryAddress, uiEvent)
            .run { invoke() }
    }
}

/**
 * Editable delivery address form made of six text fields laid out in three rows.
 */
@Composable
internal fun Delivery(
    modifier: Modifier,
    shop: Shop,
    event: OrderingUiEvent?,
    sendUiEvent: (OrderingUiEvent) -> Unit
) {
    val containerStroke = colorResource(id = R.color.color_thirty)
    // Plain remember with no key seeds each field once when Delivery enters composition. Later
    // changes to shop.preOrderParams do not overwrite typed text, and a null value starts as an
    // empty string.
    val street = remember { mutableStateOf(shop.preOrderParams?.streetName ?: "") }
    val house = remember { mutableStateOf(shop.preOrderParams?.houseNumber ?: "") }
    val apartment = remember { mutableStateOf(shop.preOrderParams?.officeNumber ?: "") }
    val entrance = remember { mutableStateOf(shop.preOrderParams?.houseEntrance ?: "") }
    val floor = remember { mutableStateOf(shop.preOrderParams?.floorNumber ?: "") }
    val intercom = remember { mutableStateOf(shop.preOrderParams?.intercomCode ?: "") }
    // Keyed on the event, so the effect restarts whenever a different event arrives; a null event
    // does nothing. deliveryClearEffect receives the event together with all six mutable states.
    LaunchedEffect(event) {
        event?.let { deliveryClearEffect(it, street, house, apartment, entrance, floor, intercom) }
    }
    Column(modifier.fillMaxWidth()) {
        InputTextField(
            modifier = Modifier.fillMaxWidth(),
            value = street.value,
            onValueChange = DeliveryStreetNameChange(sendUiEvent, street),
            isRequire = true,
            textStyle = inputTextStyle(),
            focusedBorderColor = containerStroke,
            unfocusedBorderColor = containerStroke,
            title = stringResource(id = R.string.STREET),
            hint = stringResource(id = R.string.PROVIDE_STREET),
        )
        // The three fields have equal weights, so each gets a third of the row. Padding comes
        // after weight, so the 8dp gap sits inside each field's third.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
        ) {
            // In this form, isRequire is set only on the street and house fields.
            InputTextField(
                modifier = Modifier.weight(1f),
                value = house.value,
                onValueChange = DeliveryHouseNumberChange(sendUiEvent, house),
                isRequire = true,
                textStyle = inputTextStyle(),
                focusedBorderColor = containerStroke,
                unfocusedBorderColor = containerStroke,
                title = stringResource(id = R.string.HOUSE_NUMBER),
                hint = stringResource(id = R.string.PROVIDE_HOUSE_NUMBER),
            )
            InputTextField(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp),
                value = apartment.value,
                onValueChange = DeliveryOfficeNumberChange(sendUiEvent, apartment),
                textStyle = inputTextStyle(),
                focusedBorderColor = containerStroke,
                unfocusedBorderColor = containerStroke,
                title = stringResource(id = R.string.APARTMENT_NUMBER),
                hint = stringResource(id = R.string.PROVIDE_APARTMENT_NUMBER),
            )
            InputTextField(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp),
                value = entrance.value,
                onValueChange = DeliveryHouseEntranceChange(sendUiEvent, entrance),
                textStyle = inputTextStyle(),
                focusedBorderColor = containerStroke,
                unfocusedBorderColor = containerStroke,
                title = stringResource(id = R.string.ENTRANCE),
                hint = stringResource(id = R.string.PROVIDE_ENTRANCE),
            )
        }
        // Weights 1.2, 1.2 and a 0.8 spacer sum to 3.2. Each field therefore takes 1.2/3.2 = 37.5%
        // and 25% stays empty, making these fields slightly wider than a first-row field (33.3%).
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
        ) {
            // Floor is the only field in this form that asks for a numeric keyboard.
            InputTextField(
                modifier = Modifier.weight(1.2f),
                value = floor.value,
                onValueChange = DeliveryFloorNumberChange(sendUiEvent, floor),
                textStyle = inputTextStyle(),
                focusedBorderColor = containerStroke,
                unfocusedBorderColor = containerStroke,
                keyboardType = KeyboardType.Number,
                title = stringResource(id = R.string.FLOOR),
                hint = stringResource(id = R.string.PROVIDE_FLOOR),
            )
            InputTextField(
                modifier = Modifier
                    .weight(1.2f)
                    .padding(start = 8.dp),
                value = intercom.value,
                onValueChange = DeliveryIntercomCodeChange(sendUiEvent, intercom),
                textStyle = inputTextStyle(),
                focusedBorderColor = containerStroke,
                unfocusedBorderColor = containerStroke,
                title = stringResource(id = R.string.INTERCOM),
                hint = stringResource(id = R.string.PROVIDE_INTERCOM),
            )
            Spacer(Modifier.weight(0.8f))
        }
    }
}

/**
 * Read-only one-line summary of the stored address; tapping anywhere on the card calls onClick.
 */
@Composable
internal fun DeliveryAddress(modifier: Modifier, shop: Shop, onClick: () -> Unit) {
    // Labels are read here because stringResource is composable and cannot be called inside the
    // non-composable remember calculation below.
    val apartmentNumberText = stringResource(id = R.string.APARTMENT_NUMBER)
    val entranceText = stringResource(id = R.string.ENTRANCE)
    val floorText = stringResource(id = R.string.FLOOR)
    val intercomText = stringResource(id = R.string.INTERCOM)
    val chooseDeliveryAddressTitle = stringResource(id = R.string.CHOOSE_DELIVERY_ADDRESS_TITLE)
    // The chain of keys recomputes the address when shop changes and then when its preOrderParams
    // change.
    val preOrderParams = remember(shop) { shop.preOrderParams }
    val fullAddress = remember(preOrderParams) {
        // Null parts are skipped and the labelled parts get their label prefixed. Example: street
        // "Main", house "5", floor "3", rest null gives "Main, 5, <FLOOR label> 3". Null params
        // give "".
        preOrderParams?.let { params ->
            buildList {
                params.streetName?.let { add(it) }
                params.houseNumber?.let { add(it) }
                params.officeNumber?.let { add("$apartmentNumberText $it") }
                params.houseEntrance?.let { add("$entranceText $it") }
                params.floorNumber?.let { add("$floorText $it") }
                params.intercomCode?.let { add("$intercomText $it") }
            }.joinToString(", ")
        } ?: ""
    }
    Box(
        modifier
            .fillMaxWidth()
            .background(
                colorResource(id = R.color.color_background_card_thirty),
                RoundedCornerShape(10.dp)
            )
            .border(1.dp, colorResource(id = R.color.color_thirty), RoundedCornerShape(10.dp))
            .noRippleClickable { onClick() }) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp), verticalAlignment = Alignment.CenterVertically
        ) {
            // Both icons are decorative, so contentDescription is null.
            Icon(
                modifier = Modifier.size(16.dp),
                painter = painterResource(R.drawable.ic_location_address),
                contentDescription = null,
                tint = colorResource(id = R.color.color_text_primary)
            )
            // A blank address falls back to the choose-address title. AnimatedContent animates
            // from the old text to the new one whenever the target string changes.
            AnimatedContent(
                targetState = fullAddress.ifBlank { chooseDeliveryAddressTitle },
                label = "chooseDeliveryAddress",
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp)
            ) { targetState ->
                Text(targetState)
            }
            Icon(
                modifier = Modifier.size(16.dp),
                painter = painterResource(R.drawable.ic_chevron_right),
                contentDescription = null,
                tint = colorResource(id = R.color.color_text_primary)
            )
        }
    }
}

/**
 * Single table-number field for dining in, built like a one-field Delivery form.
 */
@Composable
internal fun DineIn(
    modifier: Modifier,
    shop: Shop,
    event: OrderingUiEvent?,
    sendUiEvent: (OrderingUiEvent) -> Unit
) {
    val containerStroke = colorResource(id = R.color.color_thirty)
    // Seeded once from the stored table number, or an empty string when it is null; later shop
    // changes do not reseed it.
    val tableNumber = remember { mutableStateOf(shop.preOrderParams?.tableNumber ?: "") }
    // Restarts on each new event and hands the event and the table state to dineInClearEffect; a
    // null event is ignored.
    LaunchedEffect(event) {
        event?.let { dineInClearEffect(it, tableNumber) }
    }
    InputTextField(
        modifier = modifier.fillMaxWidth(),
        value = tableNumber.value,
        onValueChange = DineInTableNumberChange(sendUiEvent, tableNumber),
        isRequire = true,
        focusedBorderColor = containerStroke,
        unfocusedBorderColor = containerStroke,
        keyboardType = KeyboardType.Number,
        title = stringResource(id = R.string.TABLE_NUMBER),
        hint = stringResource(id = R.string.PROVIDE_TABLE_NUMBER),
    )
}

/**
 * Display-only card for takeout; it holds no state and sends no events.
 */
@Composable
internal fun Takeout(
    modifier: Modifier,
    shop: Shop
) {
    Column(
        modifier
            .fillMaxWidth()
            .background(
                colorResource(id = R.color.color_background_card_thirty),
                RoundedCornerShape(10.dp)
            )
            .border(1.dp, colorResource(id = R.color.color_thirty), RoundedCornerShape(10.dp))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 8.dp, end = 8.dp), verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                modifier = Modifier.size(16.dp),
                painter = painterResource(R.drawable.ic_shop),
                contentDescription = null,
                tint = colorResource(id = R.color.color_text_primary)
            )
            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = shop.name ?: stringResource(id = R.string.CHOOSE_SHOP),
                style = infoTextStyle(),
            )
        }
        // The address row is drawn only when the address is non-null and contains non-whitespace,
        // so null, "" or "  " hide it.
        if (shop.address?.isNotBlank() == true) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    modifier = Modifier.size(16.dp),
                    painter = painterResource(R.drawable.ic_map_pin),
                    contentDescription = null,
                    tint = colorResource(id = R.color.color_text_primary)
                )
                Text(
                    modifier = Modifier.padding(start = 8.dp),
                    text = shop.address!!,
                    style = infoTextStyle()
                )
            }
        }
        // The rows pad only their top and sides, so this spacer supplies the 8dp bottom gap inside
        // the border.
        Spacer(Modifier.height(8.dp))
    }
}
