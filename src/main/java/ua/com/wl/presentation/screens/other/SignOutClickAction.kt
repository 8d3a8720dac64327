/*
 * Builds a click lambda that calls viewModel.signOut(false) each time it runs.
 */
package ua.com.wl.presentation.screens.other

internal fun SignOutClickAction(viewModel: ua.com.wl.presentation.screens.other.OtherFragmentVM): () -> Unit = {
    viewModel.signOut(false)
}
