/*
 * Produces TransactionsHistoryFragmentVM objects from an Application holder and five providers
 * captured at construction. get() resolves all six in one pass and calls the view-model
 * constructor, with no Bundle or other per-call input.
 */
package ua.com.wl.presentation.screens.history.transactions;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ua.com.wl.data.preferences.AppPreferences;
import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor;
import ua.com.wl.dlp.domain.interactors.HistoryInteractor;
import ua.com.wl.utils.CurrencyFormatter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TransactionsHistoryFragmentVM_Factory implements Factory<TransactionsHistoryFragmentVM> {
  public final InstanceFactory application;

  public final Provider<Configurator> configuratorProvider;

  /**
   * Declared as dagger.internal.Provider rather than javax.inject.Provider like its neighbours, so
   * code constructing this factory must pass that exact type.
   */
  public final dagger.internal.Provider<HistoryInteractor> historyInteractorProvider;

  public final Provider<ConsumerInteractor> consumerInteractorProvider;

  public final Provider<AppPreferences> appPreferencesProvider;

  public final Provider<CurrencyFormatter> currencyFormatterProvider;

  /**
   * The constructor takes the history provider before the configurator provider, while get()
   * passes the configurator first. The order here follows the factory's own parameters, not the
   * view model's.
   */
  public TransactionsHistoryFragmentVM_Factory(InstanceFactory application,
      dagger.internal.Provider<HistoryInteractor> historyInteractorProvider,
      Provider<Configurator> configuratorProvider,
      Provider<ConsumerInteractor> consumerInteractorProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    this.application = application;
    this.configuratorProvider = configuratorProvider;
    this.historyInteractorProvider = historyInteractorProvider;
    this.consumerInteractorProvider = consumerInteractorProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }

  @Override
  public final TransactionsHistoryFragmentVM get() {
    // Order here is the view-model constructor's: Application, configurator, history, consumer,
    // preferences, formatter.
    return new TransactionsHistoryFragmentVM((Application) application.get(), configuratorProvider.get(), historyInteractorProvider.get(), consumerInteractorProvider.get(), appPreferencesProvider.get(), currencyFormatterProvider.get());
  }
}
