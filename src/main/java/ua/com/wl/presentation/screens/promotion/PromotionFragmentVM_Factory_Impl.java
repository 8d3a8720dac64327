/*
 * Creates a PromotionFragmentVM from a Bundle. create reads ten dependencies from the delegate
 * factory's providers: the application, the configurator, analytics, the business data store, the
 * currency formatter, and the auth, cart, shops, offers and promotions interactors. It passes
 * them, after the Bundle, to the constructor. Only the delegate is kept, so each call asks the
 * providers again.
 */
package ua.com.wl.presentation.screens.promotion;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;

import ua.com.wl.analytics.Analytics;
import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.data.store.proto.BusinessDataStore;
import ua.com.wl.dlp.domain.interactors.AuthInteractor;
import ua.com.wl.dlp.domain.interactors.CartInteractor;
import ua.com.wl.dlp.domain.interactors.OffersInteractor;
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor;
import ua.com.wl.dlp.domain.interactors.ShopsInteractor;
import ua.com.wl.utils.CurrencyFormatter;

@DaggerGenerated
public final class PromotionFragmentVM_Factory_Impl implements PromotionFragmentVM.Factory {
  /**
   * Final reference set by the constructor; create reads all ten providers from it.
   */
  public final PromotionFragmentVM_Factory delegateFactory;

  public PromotionFragmentVM_Factory_Impl(PromotionFragmentVM_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public final ViewModel create(Bundle savedStateHandle) {
    // The fetch order matches the constructor's parameter order one for one, so a new dependency
    // fetched here must go in the same position in the constructor call.
    PromotionFragmentVM_Factory factory = this.delegateFactory;
    Application application = factory.applicationProvider.get();
    AuthInteractor authInteractor = factory.authInteractorProvider.get();
    CartInteractor cartInteractor = factory.cartInteractorProvider.get();
    Configurator configurator = factory.configuratorProvider.get();
    ShopsInteractor shopsInteractor = factory.shopsInteractorProvider.get();
    OffersInteractor offersInteractor = factory.offersInteractorProvider.get();
    PromotionsInteractor promotionsInteractor = factory.promotionsInteractorProvider.get();
    BusinessDataStore businessDataStore = factory.businessDataStoreProvider.get();
    Analytics analytics = factory.analyticsProvider.get();
    CurrencyFormatter formatter = factory.currencyFormatterProvider.get();
    return new PromotionFragmentVM(savedStateHandle, application, authInteractor, cartInteractor, configurator,
        shopsInteractor, offersInteractor, promotionsInteractor, businessDataStore, analytics, formatter);
  }
}
