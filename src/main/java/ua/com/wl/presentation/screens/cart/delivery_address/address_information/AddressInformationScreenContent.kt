/*
 * Builds the body of the delivery-address details screen as a lambda that takes scaffold padding.
 * The body shows the formatted address with an edit action, editable detail fields that feed the
 * view model, and a proceed button. isEditAddress picks the mode: a new address gets a
 * save-address toggle, while an existing one gets a delete link instead. The delete link sets the
 * shared showDataCleaningModalBottomSheet flag, which makes a confirmation sheet appear, and both
 * dismissing and confirming clear that flag again. Confirming also flags the previous screen to
 * reopen address selection, then asks the view model to delete and either navigates up or shows a
 * toast.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.address_information

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.db.entities.shop.Address
import ua.com.wl.dlp.data.db.entities.shop.formatAddress
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.modal_bottom_sheet.DataCleaningModalBottomSheet
import ua.com.wl.presentation.compose.text_style.baseTextStyle

/**
 * Returns a composable lambda instead of drawing directly, so it fits a scaffold content slot; the
 * State parameters are read inside the lambda, so each recomposition sees their current values.
 */
@Composable
internal fun AddressInformationScreenContent(
    showDataCleaningModalBottomSheet: MutableState<Boolean>,
    isEditAddress: Boolean,
    viewModel: AddressInformationFragmentVM,
    address: State<Address?>,
    navController: NavController?,
    saveAddress: State<Boolean>,
    context: Context
): @Composable (PaddingValues) -> Unit = { paddingValues ->

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .safeDrawingPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With a null address the row shows an empty string instead of failing.
            Address(
                modifier = Modifier,
                text = address.value?.formatAddress().orEmpty(),
                onEditClick = ChooseAddressAction(isEditAddress, navController, address)
            )
            // Every change in the detail fields goes to the view model as a UI event, so the
            // edited values live there rather than in this composable.
            AddressDetail(
                modifier = Modifier.padding(vertical = 16.dp),
                onValueChange = viewModel::onUiEvent,
                address = address.value
            )
            // The save toggle appears only when adding an address; in edit mode its place is taken
            // by the delete link further down.
            if (!isEditAddress) {
                SaveAddress(
                    modifier = Modifier.padding(bottom = 16.dp),
                    isChecked = saveAddress.value,
                    onCheckedChange = SaveAddressChangeHandler(viewModel)
                )
            }
            // Because the column fills the height, the weighted spacer takes the free space and
            // pushes the delete link and proceed button to the bottom.
            Spacer(modifier = Modifier.weight(1f))
            if (isEditAddress) {
                // A null indication removes the ripple, and remembering the interaction source
                // keeps the same instance across recompositions.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 24.dp)
                        .clickable(
                            enabled = true,
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                showDataCleaningModalBottomSheet.value = true
                            }
                        ),
                    text = stringResource(id = R.string.DELETE_DELIVERY_ADDRESS),
                    textAlign = TextAlign.Center,
                    style = baseTextStyle(FontWeight.Medium).copy(
                        color = colorResource(R.color.color_secondary_negative)
                    )
                )
            }
            // The button is enabled in both modes; the mode, navigation and context all go to the
            // click action.
            UnelevatedButton(
                modifier = Modifier.fillMaxWidth(),
                enabled = true,
                text = stringResource(R.string.PROCEED),
                onClick = ProceedClickedAction(viewModel, isEditAddress, navController, context)
            )
        }

        // The sheet sits in the Box but outside the Column, so it overlays the form instead of
        // taking layout space.
        if (showDataCleaningModalBottomSheet.value) {
            // On delete the sheet closes first and "open_choose_address" is set on the previous
            // entry before deletion starts, so the flag is already there when navigateUp returns
            // to that screen. If navController or the previous entry is null, the safe-call chain
            // skips the flag.
            DataCleaningModalBottomSheet(
                painter = painterResource(R.drawable.map_location),
                title = "${stringResource(R.string.DELETE_DELIVERY_ADDRESS)}?",
                titleDismiss = stringResource(R.string.CANCEL),
                titleDelete = stringResource(R.string.DELETE),
                onDismiss = { showDataCleaningModalBottomSheet.value = false },
                onDelete = {
                    showDataCleaningModalBottomSheet.value = false
                    navController?.previousBackStackEntry?.savedStateHandle?.set("open_choose_address", true)

                    viewModel.onDeleteClicked(
                        { navController?.navigateUp() },
                        { message ->
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                        }
                    )
                },
                content = {
                    val apartmentNumber = stringResource(R.string.APARTMENT_NUMBER)
                    val entrance = stringResource(R.string.ENTRANCE)
                    val floor = stringResource(R.string.FLOOR)
                    val intercom = stringResource(R.string.INTERCOM)
                    val addressDetails = remember(address.value) {
                        // Recomputed only when address.value changes; with no address the text is
                        // empty. Example: street "Main", house "5", floor 3 and the rest null
                        // gives "Main, 5, " followed by the floor label and 3.
                        address.value?.let {
                            // listOfNotNull drops missing parts, so absent fields leave no empty
                            // slots between commas.
                            listOfNotNull(
                                it.streetName,
                                it.houseNumber,
                                it.officeNumber?.let { num -> "$apartmentNumber $num" },
                                it.houseEntrance?.let { ent -> "$entrance $ent" },
                                it.floorNumber?.let { floorNumber -> "$floor $floorNumber" },
                                it.intercomCode?.let { code -> "$intercom $code" }
                            ).joinToString(", ")
                        } ?: ""
                    }

                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = addressDetails,
                        textAlign = TextAlign.Center,
                        style = baseTextStyle()
                    )
                }
            )
        }
    }
}
