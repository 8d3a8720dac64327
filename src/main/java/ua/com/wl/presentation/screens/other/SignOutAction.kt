package ua.com.wl.presentation.screens.other

/**
 * Exposes signOut(true) as a plain no-argument callback.
 */
internal class SignOutAction(private val viewModel: OtherFragmentVM) : Function0<Unit> {
    override fun invoke() {
        // The work runs in the view model's scope, so it outlives this click and is cancelled when
        // the view model is cleared.
        viewModel.signOut(true)
    }
}
