/*
 * Stores the ten providers for OfferFragmentVM's dependencies in public final fields and creates
 * nothing itself. Their order matches the view model's constructor after its bundle, from
 * Application to CurrencyFormatter.
 */
package ua.com.wl.presentation.screens.offer;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ua.com.wl.analytics.Analytics;
import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.data.store.proto.BusinessDataStore;
import ua.com.wl.dlp.domain.interactors.AuthInteractor;
import ua.com.wl.dlp.domain.interactors.CartInteractor;
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor;
import ua.com.wl.dlp.domain.interactors.OffersInteractor;
import ua.com.wl.dlp.domain.interactors.ShopsInteractor;
import ua.com.wl.utils.CurrencyFormatter;

/**
 * Holds the providers for OfferFragmentVM; OfferFragmentVM_Factory_Impl reads its public fields and builds the view model.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OfferFragmentVM_Factory {
  /**
   * InstanceFactory returns the one Application instance it holds on each get().
   */
  public final InstanceFactory<Application> applicationProvider;

  /**
   * Used by the view model for signOut.
   */
  public final Provider<AuthInteractor> authInteractorProvider;

  /**
   * Feeds cart and the counter's add and update calls.
   */
  public final Provider<CartInteractor> cartInteractorProvider;

  /**
   * Backs getShop and the shop LiveData.
   */
  public final Provider<ShopsInteractor> shopsInteractorProvider;

  /**
   * Loads the offer and sets its favourite mark.
   */
  public final Provider<OffersInteractor> offersInteractorProvider;

  /**
   * Supplies the balance flow behind rank.
   */
  public final Provider<ConsumerInteractor> consumerInteractorProvider;

  /**
   * Supplies the business info flow.
   */
  public final Provider<BusinessDataStore> businessDataStoreProvider;

  /**
   * Logs add-to-cart and remove-from-cart.
   */
  public final Provider<Analytics> analyticsProvider;

  /**
   * configurator and currencyFormatter become public properties of the view model, where the
   * screen can read them.
   */
  public final Provider<Configurator> configuratorProvider;

  public final Provider<CurrencyFormatter> currencyFormatterProvider;

  /**
   * Each argument is stored in the field of the same name; the ten types all differ, so two
   * providers cannot be swapped without a compile error.
   */
  public OfferFragmentVM_Factory(InstanceFactory<Application> applicationProvider,
      Provider<AuthInteractor> authInteractorProvider,
      Provider<CartInteractor> cartInteractorProvider,
      Provider<ShopsInteractor> shopsInteractorProvider,
      Provider<OffersInteractor> offersInteractorProvider,
      Provider<ConsumerInteractor> consumerInteractorProvider,
      Provider<BusinessDataStore> businessDataStoreProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Configurator> configuratorProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    this.applicationProvider = applicationProvider;
    this.authInteractorProvider = authInteractorProvider;
    this.cartInteractorProvider = cartInteractorProvider;
    this.shopsInteractorProvider = shopsInteractorProvider;
    this.offersInteractorProvider = offersInteractorProvider;
    this.consumerInteractorProvider = consumerInteractorProvider;
    this.businessDataStoreProvider = businessDataStoreProvider;
    this.analyticsProvider = analyticsProvider;
    this.configuratorProvider = configuratorProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }
}
