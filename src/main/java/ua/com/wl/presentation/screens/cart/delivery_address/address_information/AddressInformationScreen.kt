/*
 * Builds the Compose UI for editing a delivery address: a scaffold with a toolbar whose back
 * action pops the navigation stack, a summary row with an edit icon, a card of four detail fields,
 * and a save toggle. AddressInformationScreen collects the view model's address and shop-selection
 * flows into State objects. It passes them, with a saveable flag for the data-cleaning bottom
 * sheet, to AddressInformationScreenContent. AddressDetail keeps a local text state per field,
 * seeded from the Address entity, and wires each edit through a per-field handler that also gets
 * the screen's event callback. Address and SaveAddress hold no state and report taps back through
 * their callbacks.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.address_information

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.shop.Address
import ua.com.wl.presentation.compose.common_view.toolbar
import ua.com.wl.presentation.compose.custom_view.InputTextField
import ua.com.wl.presentation.compose.custom_view.ToggleSwitch
import ua.com.wl.presentation.compose.text_style.*

@Composable
fun AddressDetailItem(
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    @StringRes labelRes: Int,
    @StringRes placeholderRes: Int,
    value: String,
    onValueChange: (String) -> Unit
) {
  // Focused and unfocused borders use the same color, so the field outline does not change when it
  // gains focus; maxLines defaults to 1, so only callers passing a larger value get multi-line
  // input.
  InputTextField(
      modifier = modifier,
      title = stringResource(labelRes),
      textStyle = bodyTextStyle(),
      hint = stringResource(placeholderRes),
      unfocusedBorderColor = colorResource(R.color.color_thirty),
      focusedBorderColor = colorResource(R.color.color_thirty),
      maxLines = maxLines,
      value = value,
      onValueChange = onValueChange
  )
}

@Composable
fun AddressInformationScreen(
    viewModel: AddressInformationFragmentVM,
    controller: NavController,
) {
  val context = LocalContext.current
  // collectAsState is called without an initial value, which Compose allows only on StateFlow, so
  // each State starts from the flow's current value; the State objects themselves, not their
  // values, are passed on below, so the value is read wherever the content reads it.
  val shopSelected = viewModel.shopSelected.collectAsState()
  val address = viewModel.address.collectAsState()
  // rememberSaveable keeps the bottom-sheet visibility flag across configuration changes such as
  // rotation, which plain remember would reset to false.
  val showDataCleaningModalBottomSheet = rememberSaveable { mutableStateOf(false) }

  // The content argument is the value returned by calling AddressInformationScreenContent here,
  // not an inline lambda, so that function runs during this composition with the view model,
  // navigation controller and context.
  Scaffold(
      topBar = { toolbar(R.string.ADDRESS_INFORMATION_TITLE, { controller.popBackStack() }) },
      containerColor = colorResource(R.color.color_background_primary),
      content =
        AddressInformationScreenContent(
            showDataCleaningModalBottomSheet,
            isEditAddress = viewModel.isEditAddress,
            viewModel = viewModel,
            address = address,
            navController = controller,
            saveAddress = shopSelected,
            context = context))
}

@Composable
fun Address(
    modifier: Modifier,
    text: String,
    onEditClick: () -> Unit,
) {
  Row(
      modifier = modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
  ) {
    Icon(
        painter = painterResource(R.drawable.ic_location_address),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = colorResource(R.color.color_text_primary),
    )
    // The middle column takes weight 1f, so it fills the width left after the two 24dp icons, and
    // long address text wraps instead of pushing the edit icon out of the row.
    Column(
        modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
      Text(
          text = stringResource(R.string.DELIVERY_ADDRESS_TITLE),
          modifier = Modifier.fillMaxWidth(),
          textAlign = TextAlign.Start,
          style = titleTextStyle(FontWeight.SemiBold),
      )
      Text(
          text = text,
          modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
          textAlign = TextAlign.Start,
          style = captionTextStyle(),
      )
    }
    // composed gives this modifier a composition scope so remember can keep one
    // MutableInteractionSource across recompositions; with a null indication the tap still calls
    // onEditClick.
    Icon(
        painter = painterResource(R.drawable.ic_edit_2),
        contentDescription = null,
        modifier =
            Modifier.size(24.dp).composed {
              // Clickable without ripple indication
              clickable(
                  interactionSource = remember { MutableInteractionSource() },
                  indication = null,
                  onClick = onEditClick,
              )
            },
        tint = colorResource(R.color.color_text_primary),
    )
  }
}

@Composable
fun AddressDetail(
    modifier: Modifier,
    address: Address?,
    onValueChange: (AddressInformationUiEvent) -> Unit
) {
  // Each field's state is keyed on the matching Address property: if the entity delivers a new
  // value, e.g. officeNumber going from "12" to "14", remember drops the old state and reseeds it,
  // while typed text survives recompositions as long as the key stays the same. A null address or
  // property yields an empty string.
  val officeNumber =
      remember(address?.officeNumber) { mutableStateOf(address?.officeNumber.orEmpty()) }
  val entrance =
      remember(address?.houseEntrance) { mutableStateOf(address?.houseEntrance.orEmpty()) }
  val floor =
      remember(address?.floorNumber) { mutableStateOf(address?.floorNumber.orEmpty()) }
  val intercom =
      remember(address?.intercomCode) { mutableStateOf(address?.intercomCode.orEmpty()) }

  Column(
      modifier =
          modifier
              .fillMaxWidth()
              .background(
                  colorResource(R.color.color_background_card_primary), RoundedCornerShape(10.dp))
              .border(
                  1.dp, colorResource(R.color.color_thirty), shape = RoundedCornerShape(10.dp)),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
  ) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
      // Each handler gets both the outer event callback and this field's local MutableState; the
      // two items in a row split the width equally through weight 1f, and the second item's start
      // padding leaves an 8dp gap.
      AddressDetailItem(
          modifier = Modifier.weight(1f),
          labelRes = R.string.APARTMENT_NUMBER,
          placeholderRes = R.string.PROVIDE_APARTMENT_NUMBER,
          value = officeNumber.value,
          onValueChange = OfficeNumberChangeHandler(onValueChange, officeNumber),
      )
      AddressDetailItem(
          modifier = Modifier.weight(1f).padding(start = 8.dp),
          labelRes = R.string.ENTRANCE,
          placeholderRes = R.string.PROVIDE_ENTRANCE,
          value = entrance.value,
          onValueChange = HouseEntranceChangeHandler(onValueChange, entrance),
      )
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
      // Floor is the only field allowed up to three lines; the others keep the single-line default
      // from AddressDetailItem.
      AddressDetailItem(
          modifier = Modifier.weight(1f),
          labelRes = R.string.FLOOR,
          placeholderRes = R.string.PROVIDE_FLOOR,
          value = floor.value,
          maxLines = 3,
          onValueChange = FloorNumberChangeHandler(onValueChange, floor),
      )
      AddressDetailItem(
          modifier = Modifier.weight(1f).padding(start = 8.dp),
          labelRes = R.string.INTERCOM,
          placeholderRes = R.string.PROVIDE_INTERCOM,
          value = intercom.value,
          onValueChange = IntercomCodeChangeHandler(onValueChange, intercom),
      )
    }
    Text(
        text = stringResource(R.string.YOU_CAN_ADD_CLARIFICATION_TO_ADDRESS),
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        textAlign = TextAlign.Start,
        style = bodyTextStyle(),
    )
  }
}

@Composable
fun SaveAddress(
    modifier: Modifier,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
  // isChecked comes from the caller and each toggle is reported through onCheckedChange; the label
  // after the switch fills the rest of the row.
  Row(
      modifier = modifier,
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
  ) {
    ToggleSwitch(
        modifier = Modifier,
        checked = isChecked,
        onCheckedChange = onCheckedChange,
    )
    Text(
        text = stringResource(R.string.SAVE_DELIVERY_ADDRESS),
        modifier = Modifier.fillMaxWidth().padding(start = 8.dp),
        style = titleTextStyle()
    )
  }
}
