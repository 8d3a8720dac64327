/*
 * Runs the view model's proceed step and routes its outcome: on success it navigates according to
 * isEditAddress, and on failure it shows the returned error as a short toast.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.address_information

import android.content.Context
import android.widget.Toast
import androidx.navigation.NavController
import io.uployal.brokenbro.R

internal class ProceedClickedAction(
    private val viewModel: AddressInformationFragmentVM,
    private val isEditAddress: Boolean,
    private val navController: NavController?,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        viewModel.onProceedClicked(
            onSuccess = {
                if (isEditAddress) {
                    // The flag must be written before popping, because after the pop that entry is
                    // no longer the previous one and the screen returned to could not read it.
                    navController?.previousBackStackEntry?.savedStateHandle?.set("open_choose_address", true)
                    navController?.popBackStack()
                } else {
                    // Returns to orderingFragment and keeps it on the stack, since inclusive is
                    // false.
                    navController?.popBackStack(R.id.orderingFragment, false)
                }
            },
            onFailure = { error -> Toast.makeText(context, error, Toast.LENGTH_SHORT).show() }
        )
    }
}
