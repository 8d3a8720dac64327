/*
 * Dagger factory that builds a CardFragmentVM. It stores one provider per constructor dependency:
 * the application, configurator, consumer and auth interactors, build config, preferences and
 * currency formatter. Each call to get asks every provider once and passes the results, in
 * constructor order, to a new view model. No instance is cached here, so two calls return two
 * separate view models.
 */
package ua.com.wl.presentation.screens.card;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ua.com.wl.data.preferences.AppPreferences;
import ua.com.wl.data.properties.AppBuildConfig_Factory;
import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.domain.interactors.AuthInteractor;
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor;
import ua.com.wl.utils.CurrencyFormatter;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class CardFragmentVM_Factory implements Factory<CardFragmentVM> {
  /**
   * An InstanceFactory supplies the application object that was handed to it.
   */
  public final InstanceFactory<Application> applicationProvider;

  public final Provider<Configurator> configuratorProvider;

  public final Provider<ConsumerInteractor> consumerInteractorProvider;

  public final Provider<AuthInteractor> authInteractorProvider;

  /**
   * Stored as the concrete AppBuildConfig_Factory rather than a generic Provider, so the build
   * config comes straight from that factory's get.
   */
  public final AppBuildConfig_Factory appBuildConfigProvider;

  public final Provider<AppPreferences> appPreferencesProvider;

  public final Provider<CurrencyFormatter> currencyFormatterProvider;

  public CardFragmentVM_Factory(InstanceFactory<Application> applicationProvider,
      Provider<Configurator> configuratorProvider,
      Provider<ConsumerInteractor> consumerInteractorProvider,
      Provider<AuthInteractor> authInteractorProvider, AppBuildConfig_Factory appBuildConfigProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    this.applicationProvider = applicationProvider;
    this.configuratorProvider = configuratorProvider;
    this.consumerInteractorProvider = consumerInteractorProvider;
    this.authInteractorProvider = authInteractorProvider;
    this.appBuildConfigProvider = appBuildConfigProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }

  @Override
  public final CardFragmentVM get() {
    // The providers are called left to right in constructor order; if any one of them throws, no
    // view model is built.
    return new CardFragmentVM(applicationProvider.get(), configuratorProvider.get(), consumerInteractorProvider.get(), authInteractorProvider.get(), appBuildConfigProvider.get(), appPreferencesProvider.get(), currencyFormatterProvider.get());
  }
}
