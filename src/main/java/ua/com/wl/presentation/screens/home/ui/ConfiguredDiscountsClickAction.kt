/*
 * Click callback for the discounts entry whose target depends on the app template. Under the
 * retail template it opens the overall promotions screen with the discounts filter and the flag
 * set to true. Under any other template it opens the general promotions screen with the
 * all-promotions filter.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.navigation.NavController
import ua.com.wl.data.properties.Configurator
import ua.com.wl.data.properties.Template
import ua.com.wl.presentation.screens.home.HomeFragmentDirections
import ua.com.wl.presentation.screens.home.HomeFragmentVM

class ConfiguredDiscountsClickAction(
    private val navController: NavController?,
    private val configurator: Configurator,
    private val viewModel: HomeFragmentVM
) : () -> Unit {
    override fun invoke() {
        // Both the template and the filters are read on each click rather than stored in this
        // object.
        navController?.navigate(
            if (configurator.getTemplate() == Template.RETAIL) {
                HomeFragmentDirections.actionOverallPromotions(
                    viewModel.discountsFilter.value,
                    true
                )
            } else {
                HomeFragmentDirections.actionPromotions(
                    filter = viewModel.allPromotionsFilter.value
                )
            }
        )
    }
}
