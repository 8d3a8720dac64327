/*
 * Creates StoryFragmentVM instances that take a Bundle at creation time. create reads the
 * Application and five dependencies from the delegate factory's stored sources and passes them,
 * after the Bundle, to the view model constructor.
 */
package ua.com.wl.presentation.screens.stories.story;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;

import ua.com.wl.analytics.Analytics;
import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.data.store.proto.BusinessDataStore;
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor;
import ua.com.wl.utils.CurrencyFormatter;

@DaggerGenerated
public final class StoryFragmentVM_Factory_Impl implements StoryFragmentVM.Factory {
  public final StoryFragmentVM_Factory delegateFactory;

  public StoryFragmentVM_Factory_Impl(StoryFragmentVM_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ViewModel create(Bundle savedStateHandle) {
    // Each create call asks every source for a value once, in constructor order. Two calls
    // therefore give two view models, each built from whatever the sources returned at that
    // moment.
    StoryFragmentVM_Factory factory = delegateFactory;
    Application application = (Application) factory.contextFactory.get();
    ConsumerInteractor consumerInteractor = (ConsumerInteractor) factory.consumerInteractorProvider.get();
    BusinessDataStore businessDataStore = (BusinessDataStore) factory.businessDataStoreProvider.get();
    Configurator configurator = (Configurator) factory.configuratorProvider.get();
    Analytics analytics = (Analytics) factory.analyticsProvider.get();
    CurrencyFormatter currencyFormatter = (CurrencyFormatter) factory.currencyFormatterProvider.get();
    return new StoryFragmentVM(savedStateHandle, application, consumerInteractor, businessDataStore, configurator, analytics, currencyFormatter);
  }
}
