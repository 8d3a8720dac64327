/*
 * A no-argument action that signs the user out through the view model.
 */
package ua.com.wl.presentation.screens.offers.rubrics

internal class RubricsScreenOnClickAction(
  private val viewModel: RubricsFragmentVM
) : Function0<Unit> {
  override operator fun invoke() {
    viewModel.signOut()
  }
}
