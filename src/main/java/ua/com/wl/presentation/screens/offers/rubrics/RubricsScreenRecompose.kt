/*
 * Wraps a RubricsScreen call with the held view model and navigation controller, so that call can
 * be passed around as an object.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

internal class RubricsScreenRecompose(
  private val viewModel: RubricsFragmentVM,
  private val navController: NavController
) {
  @Composable
  operator fun invoke() {
    RubricsScreen(viewModel, navController)
  }
}
