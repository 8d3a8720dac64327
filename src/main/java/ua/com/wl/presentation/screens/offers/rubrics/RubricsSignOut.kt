package ua.com.wl.presentation.screens.offers.rubrics

internal object RubricsSignOut {

    /**
     * Only the remember-me flag is cleared; no other session state changes here.
     */
    suspend fun signOut(viewModel: RubricsFragmentVM) {
        viewModel.authInteractor.setRememberMe(false)
    }
}
