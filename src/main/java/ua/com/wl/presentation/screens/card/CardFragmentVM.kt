package ua.com.wl.presentation.screens.card

import android.app.Application
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.data.properties.AppBuildConfig
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.formatFrenchNumber
import ua.com.wl.utils.ioDispatcher

/**
 * The loyalty card tab: the consumer's card number, its code in the business's barcode format and
 * the balance, refreshed each time the tab shows.
 */
class CardFragmentVM(
    application: Application,
    val configurator: Configurator,
    private val consumerInteractor: ConsumerInteractor,
    private val authInteractor: AuthInteractor,
    val appBuildConfig: AppBuildConfig,
    private val appPreferences: AppPreferences,
    private val currencyFormatter: CurrencyFormatter,
) : StatelessFragmentViewModel<Application>(application) {

    val profileLive = consumerInteractor.observeProfile().asLiveData(viewModelIoContext())
    val businessInfoLive = consumerInteractor.observeBusinessInfo().asLiveData(viewModelIoContext())

    override fun onShown() {
        super.onShown()
        viewModelScope.launch(ioDispatcher) { consumerInteractor.refreshProfile() }
    }

    /** The balance as home shows it: bonuses when the preference asks for them, else money. */
    fun balanceText(profile: Profile?): String =
        if (appPreferences.sharedPreferences.getBoolean("show_balance_in_bonuses", false)) {
            (profile?.bonusesBalance ?: "0").formatFrenchNumber(null)
        } else {
            currencyFormatter.formatAmount(profile?.moneyBalance?.toDoubleOrNull() ?: 0.0)
        }
}
