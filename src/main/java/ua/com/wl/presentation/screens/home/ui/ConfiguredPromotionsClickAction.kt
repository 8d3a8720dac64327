/*
 * Click callback for the promotions entry. Under the retail template it opens the overall
 * promotions screen with the cash-back filter and the flag set to false. Otherwise it opens the
 * general promotions screen with the all-promotions filter.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.navigation.NavController
import ua.com.wl.data.properties.Configurator
import ua.com.wl.data.properties.Template
import ua.com.wl.presentation.screens.home.HomeFragmentDirections
import ua.com.wl.presentation.screens.home.HomeFragmentVM

class ConfiguredPromotionsClickAction(
    private val navController: NavController?,
    private val configurator: Configurator,
    private val viewModel: HomeFragmentVM
) : () -> Unit {
    override fun invoke() {
        // The template is queried on every click, so the branch always follows the value the
        // configurator returns at that moment.
        navController?.navigate(
            if (configurator.getTemplate() == Template.RETAIL) {
                HomeFragmentDirections.actionOverallPromotions(
                    viewModel.cashBackFilter.value,
                    false
                )
            } else {
                HomeFragmentDirections.actionPromotions(
                    filter = viewModel.allPromotionsFilter.value
                )
            }
        )
    }
}
