package ua.com.wl.presentation.screens.other

import kotlin.jvm.functions.Function0

/**
 * Exposes signOut(false) as a plain no-argument callback.
 */
internal class SignOutAction(
    private val viewModel: OtherFragmentVM
) : Function0<Unit> {
    override fun invoke() {
        viewModel.signOut(false)
    }
}
