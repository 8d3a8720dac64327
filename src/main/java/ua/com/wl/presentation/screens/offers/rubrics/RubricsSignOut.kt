package ua.com.wl.presentation.screens.offers.rubrics

internal object RubricsSignOut {

    /**
     * Signs out, keeping the stored data.
     */
    suspend fun signOut(viewModel: RubricsFragmentVM) {
        viewModel.authInteractor.signOut(false)
    }
}
