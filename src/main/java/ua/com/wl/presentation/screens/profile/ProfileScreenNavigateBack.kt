/*
 * Back action that pops the navigation back stack; it does nothing when the NavController is null.
 */
package ua.com.wl.presentation.screens.profile

import androidx.navigation.NavController

class ProfileScreenNavigateBack(
    private val navController: NavController?
) : () -> Unit {
    override fun invoke() {
        navController?.popBackStack()
    }
}
