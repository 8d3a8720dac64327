/*
 * Creates an OfferFragmentVM from a Bundle. create reads ten dependencies from the delegate
 * factory's providers: the application, the auth, cart, shops, offers and consumer interactors,
 * the business data store, analytics, the configurator and the currency formatter. It passes them,
 * after the Bundle, to the constructor in that same order. Only the delegate is stored, so each
 * call fetches from the providers again.
 */
package ua.com.wl.presentation.screens.offer;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;

import ua.com.wl.analytics.Analytics;
import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.data.store.proto.BusinessDataStore;
import ua.com.wl.dlp.domain.interactors.AuthInteractor;
import ua.com.wl.dlp.domain.interactors.CartInteractor;
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor;
import ua.com.wl.dlp.domain.interactors.OffersInteractor;
import ua.com.wl.dlp.domain.interactors.ShopsInteractor;
import ua.com.wl.utils.CurrencyFormatter;

@DaggerGenerated
public final class OfferFragmentVM_Factory_Impl implements OfferFragmentVM.Factory {
  /**
   * Final reference set once in the constructor; every provider used by create comes from it.
   */
  public final OfferFragmentVM_Factory delegateFactory;

  public OfferFragmentVM_Factory_Impl(OfferFragmentVM_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public final ViewModel create(Bundle savedStateHandle) {
    // All ten lookups finish before the constructor runs, so a failing get() leaves no half-built
    // view model.
    OfferFragmentVM_Factory factory = this.delegateFactory;
    Application application = factory.applicationProvider.get();
    AuthInteractor authInteractor = factory.authInteractorProvider.get();
    CartInteractor cartInteractor = factory.cartInteractorProvider.get();
    ShopsInteractor shopsInteractor = factory.shopsInteractorProvider.get();
    OffersInteractor offersInteractor = factory.offersInteractorProvider.get();
    ConsumerInteractor consumerInteractor = factory.consumerInteractorProvider.get();
    BusinessDataStore businessDataStore = factory.businessDataStoreProvider.get();
    Analytics analytics = factory.analyticsProvider.get();
    Configurator configurator = factory.configuratorProvider.get();
    CurrencyFormatter formatter = factory.currencyFormatterProvider.get();
    return new OfferFragmentVM(savedStateHandle, application, authInteractor, cartInteractor, shopsInteractor,
        offersInteractor, consumerInteractor, businessDataStore, analytics, configurator, formatter);
  }
}
