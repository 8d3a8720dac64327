/*
 * Acts as a plain () -> Unit click callback that opens the global select-shop destination when
 * invoked.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.navigation.NavController
import androidx.recyclerview.widget.a_2
import io.uployal.brokenbro.R

internal class NavigateToSelectShopAction(
    private val navController: NavController?
) : () -> Unit {

    override fun invoke() {
        // With a null controller the call does nothing. Otherwise the select-shop action id and
        // the controller are handed to a_2.n.
        navController?.let { a_2.n(R.id.action_global_select_shop, it) }
    }

}
