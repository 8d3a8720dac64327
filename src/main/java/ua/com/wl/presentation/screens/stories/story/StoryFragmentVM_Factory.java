/*
 * Stores the six providers that StoryFragmentVM needs: the Application plus the consumer, business
 * data, configuration, analytics and currency formatting dependencies. It only holds them in
 * public final fields set once by the constructor. It builds nothing and defines no get method.
 */
package ua.com.wl.presentation.screens.stories.story;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import ua.com.wl.analytics.Analytics;
import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.data.store.proto.BusinessDataStore;
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor;
import ua.com.wl.utils.CurrencyFormatter;

/**
 * Holds the providers for StoryFragmentVM; StoryFragmentVM_Factory_Impl reads these public fields.
 */
@DaggerGenerated
public final class StoryFragmentVM_Factory {
  /**
   * An InstanceFactory gives back the same Application object on each read.
   */
  public final InstanceFactory<Application> contextFactory;

  public final Provider<ConsumerInteractor> consumerInteractorProvider;

  public final Provider<BusinessDataStore> businessDataStoreProvider;

  public final Provider<Configurator> configuratorProvider;

  public final Provider<Analytics> analyticsProvider;

  public final Provider<CurrencyFormatter> currencyFormatterProvider;

  /**
   * Arguments are stored as given, in the same order as the fields. No provider is called here, so
   * making this object creates none of the dependencies.
   */
  public StoryFragmentVM_Factory(InstanceFactory<Application> contextFactory,
      Provider<ConsumerInteractor> consumerInteractorProvider,
      Provider<BusinessDataStore> businessDataStoreProvider, Provider<Configurator> configuratorProvider,
      Provider<Analytics> analyticsProvider, Provider<CurrencyFormatter> currencyFormatterProvider) {
    this.contextFactory = contextFactory;
    this.consumerInteractorProvider = consumerInteractorProvider;
    this.businessDataStoreProvider = businessDataStoreProvider;
    this.configuratorProvider = configuratorProvider;
    this.analyticsProvider = analyticsProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }
}
