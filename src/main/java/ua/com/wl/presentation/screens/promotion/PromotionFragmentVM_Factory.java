/*
 * Keeps one provider for each injected dependency of PromotionFragmentVM. The assisted Bundle is
 * not among them, because it arrives at creation time. The constructor only stores the providers
 * and calls none of them, so no dependency is resolved until get() is called on a field. Each
 * parameter has its own generic type, so passing two providers in the wrong order fails to compile
 * instead of wiring the wrong dependency.
 */
package ua.com.wl.presentation.screens.promotion;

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
import ua.com.wl.dlp.domain.interactors.OffersInteractor;
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor;
import ua.com.wl.dlp.domain.interactors.ShopsInteractor;
import ua.com.wl.utils.CurrencyFormatter;

/**
 * Holds the providers for PromotionFragmentVM but builds nothing itself.
 * PromotionFragmentVM_Factory_Impl reads these public fields directly.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PromotionFragmentVM_Factory {
  /**
   * An InstanceFactory wraps an Application that already exists, while the other fields are
   * general Providers resolved on each get().
   */
  public final InstanceFactory<Application> applicationProvider;

  public final Provider<AuthInteractor> authInteractorProvider;

  public final Provider<CartInteractor> cartInteractorProvider;

  public final Provider<Configurator> configuratorProvider;

  public final Provider<ShopsInteractor> shopsInteractorProvider;

  public final Provider<OffersInteractor> offersInteractorProvider;

  public final Provider<PromotionsInteractor> promotionsInteractorProvider;

  public final Provider<BusinessDataStore> businessDataStoreProvider;

  public final Provider<Analytics> analyticsProvider;

  public final Provider<CurrencyFormatter> currencyFormatterProvider;

  public PromotionFragmentVM_Factory(InstanceFactory<Application> applicationProvider,
      Provider<AuthInteractor> authInteractorProvider, Provider<CartInteractor> cartInteractorProvider,
      Provider<Configurator> configuratorProvider, Provider<ShopsInteractor> shopsInteractorProvider,
      Provider<OffersInteractor> offersInteractorProvider,
      Provider<PromotionsInteractor> promotionsInteractorProvider,
      Provider<BusinessDataStore> businessDataStoreProvider, Provider<Analytics> analyticsProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    // Fields are assigned in parameter order, one to one. A new dependency needs a field, a
    // parameter and an assignment to stay in step.
    this.applicationProvider = applicationProvider;
    this.authInteractorProvider = authInteractorProvider;
    this.cartInteractorProvider = cartInteractorProvider;
    this.configuratorProvider = configuratorProvider;
    this.shopsInteractorProvider = shopsInteractorProvider;
    this.offersInteractorProvider = offersInteractorProvider;
    this.promotionsInteractorProvider = promotionsInteractorProvider;
    this.businessDataStoreProvider = businessDataStoreProvider;
    this.analyticsProvider = analyticsProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }
}
