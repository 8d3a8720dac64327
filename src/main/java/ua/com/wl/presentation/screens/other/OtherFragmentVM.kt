/*
 * View model for this screen, built by Dagger assisted injection with a Bundle of extras. It
 * exposes consumer settings, business info and shops as LiveData, converted from interactor and
 * data-store flows on an IO context. Each time the screen is shown, it launches separate refreshes
 * of the consumer profile and consumer data. Signing out runs the auth interactor first, then
 * starts the authentication activity in a fresh task.
 */
package ua.com.wl.presentation.screens.other

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.auth.AuthActivity

class OtherFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    val authInteractor: AuthInteractor,
    val consumerInteractor: ConsumerInteractor,
    shopsInteractor: ShopsInteractor,
    businessDataStore: BusinessDataStore,
    val configurator: Configurator
) : StatelessFragmentViewModel<Application>(application) {

    init {
        consumerInteractor.observeBalance()
            .asLiveData(viewModelIoContext())
    }

    /**
     * Read from the assisted bundle; false when the key is absent.
     */
    val loginWithoutRegistration: Boolean = bundle.getBoolean("LOGIN_WITHOUT_REGISTRATION", false)
    val consumerData = consumerInteractor.observeSettings()
        .asLiveData(viewModelIoContext())
    val businessInfo = businessDataStore.businessInfoFlow()
        .asLiveData(viewModelIoContext())
    val shops = shopsInteractor.observeShops()
        .asLiveData(viewModelIoContext())

    /**
     * The two refreshes run in separate coroutines, so a slow call does not delay the other, and
     * both are cancelled along with viewModelScope.
     */
    override fun onShown() {
        viewModelScope.launch { loadQrCode() }
        viewModelScope.launch { loadBusinessInfo() }
    }

    private suspend fun loadBusinessInfo() {
        consumerInteractor.refreshProfile()
    }

    private suspend fun loadQrCode() {
        consumerInteractor.refreshConsumer()
    }

    /**
     * Clears the session (and the database when asked) and opens authentication as a new task.
     */
    fun signOut(clearDatabase: Boolean) {
        viewModelScope.launch {
            authInteractor.signOut(clearDatabase)
            // Started only after signOut returns. The new-task flag is required when starting an
            // activity from the Application context, and clear-task drops the existing back stack.
            app.startActivity(Intent(app, AuthActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

    /** A guest who agrees to sign in (or register) leaves for authentication. */
    fun onClickAction() = signOut(false)

    fun onRegister() = signOut(false)

    private suspend fun fetchProfile() = consumerInteractor.getProfile().getOrNull()

    /**
     * Dagger implements this factory so the Bundle can be supplied when the view model is created.
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<OtherFragmentVM>
}
