package ua.com.wl.presentation.screens.other

import androidx.lifecycle.ViewModelKt
import kotlinx.coroutines.BuildersKt

internal class SignOutAction(private val viewModel: OtherFragmentVM) : Function0<Unit> {
    override fun invoke() {
        // The work runs in the view model's scope, so it outlives this click and is cancelled when
        // the view model is cleared.
        BuildersKt.c(ViewModelKt.getViewModelScope(viewModel), null, null, SignOutCoroutine(viewModel, true, null), 3)
    }
}
