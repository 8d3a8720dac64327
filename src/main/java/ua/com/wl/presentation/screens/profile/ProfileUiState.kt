package ua.com.wl.presentation.screens.profile

/** What a profile save reports: the reward text of the first rewarded profile operation. */
sealed class ProfileUiState {
    data class ProfileOperation(val message: String) : ProfileUiState()
}
