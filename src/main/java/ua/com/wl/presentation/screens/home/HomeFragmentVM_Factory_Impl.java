/*
 * Builds a HomeFragmentVM from a caller's Bundle and seventeen dependencies read off the wrapped
 * HomeFragmentVM_Factory: the Application, ten interactors, two data stores, and four helpers such
 * as configuration and currency formatting. Every create call resolves each provider afresh into a
 * local variable, then passes all of them, with the Bundle first, to a single constructor call.
 * The delegate is fixed at construction, so every view model built here draws on the same set of
 * providers.
 */
package ua.com.wl.presentation.screens.home;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;

import ua.com.wl.analytics.Analytics;
import ua.com.wl.data.preferences.AppPreferences;
import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.data.store.proto.BusinessDataStore;
import ua.com.wl.dlp.data.store.proto.WarnScheduleDataStore;
import ua.com.wl.dlp.domain.interactors.AuthInteractor;
import ua.com.wl.dlp.domain.interactors.CartInteractor;
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor;
import ua.com.wl.dlp.domain.interactors.CouponsInteractor;
import ua.com.wl.dlp.domain.interactors.NewsFeedInteractor;
import ua.com.wl.dlp.domain.interactors.OffersInteractor;
import ua.com.wl.dlp.domain.interactors.OrdersInteractor;
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor;
import ua.com.wl.dlp.domain.interactors.ShopsInteractor;
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor;
import ua.com.wl.utils.CurrencyFormatter;

@DaggerGenerated
public final class HomeFragmentVM_Factory_Impl implements HomeFragmentVM.Factory {
  /**
   * The delegate holds the providers; this class only reads them and never replaces the reference.
   */
  public final HomeFragmentVM_Factory delegateFactory;

  public HomeFragmentVM_Factory_Impl(HomeFragmentVM_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public final ViewModel create(Bundle handle) {
    HomeFragmentVM_Factory factory = this.delegateFactory;
    // As in the ordering factory, the Application comes from the holder's instance field directly,
    // skipping a provider call.
    Application application = (Application) factory.application.instance;
    // Providers are queried one after another in this order. One that throws ends the method
    // before the view model exists, and earlier results go unused.
    CouponsInteractor couponsInteractor = (CouponsInteractor) factory.couponsInteractorProvider.get();
    NewsFeedInteractor newsFeedInteractor = (NewsFeedInteractor) factory.newsFeedInteractorProvider.get();
    PromotionsInteractor promotionsInteractor = (PromotionsInteractor) factory.promotionsInteractorProvider.get();
    Configurator configurator = (Configurator) factory.configuratorProvider.get();
    CartInteractor cartInteractor = (CartInteractor) factory.cartInteractorProvider.get();
    ShopsInteractor shopsInteractor = (ShopsInteractor) factory.shopsInteractorProvider.get();
    OffersInteractor offersInteractor = (OffersInteractor) factory.offersInteractorProvider.get();
    ConsumerInteractor consumerInteractor = (ConsumerInteractor) factory.consumerInteractorProvider.get();
    AuthInteractor authInteractor = (AuthInteractor) factory.authInteractorProvider.get();
    SocialProjectInteractor socialProjectInteractor =
        (SocialProjectInteractor) factory.socialProjectInteractorProvider.get();
    WarnScheduleDataStore warnScheduleDataStore =
        (WarnScheduleDataStore) factory.warnScheduleDataStoreProvider.get();
    Analytics analytics = (Analytics) factory.analyticsProvider.get();
    BusinessDataStore businessDataStore = (BusinessDataStore) factory.businessDataStoreProvider.get();
    OrdersInteractor ordersInteractor = (OrdersInteractor) factory.ordersInteractorProvider.get();
    AppPreferences appPreferences = (AppPreferences) factory.appPreferencesProvider.get();
    CurrencyFormatter currencyFormatter = (CurrencyFormatter) factory.currencyFormatterProvider.get();
    // The eighteen arguments are matched by position. Any change to the HomeFragmentVM constructor
    // must be mirrored in this call and in the local variables above.
    return new HomeFragmentVM(handle, application, couponsInteractor, newsFeedInteractor, promotionsInteractor,
        configurator, cartInteractor, shopsInteractor, offersInteractor, consumerInteractor, authInteractor,
        socialProjectInteractor, warnScheduleDataStore, analytics, businessDataStore, ordersInteractor,
        appPreferences, currencyFormatter);
  }
}
