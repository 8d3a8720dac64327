/*
 * Keeps what is needed to build ShopFragmentVM: the Application as one fixed instance, and the
 * shops interactor, configurator, analytics and currency formatter as providers. The constructor
 * only stores what it is given.
 */
package ua.com.wl.presentation.screens.shop;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import ua.com.wl.analytics.Analytics;
import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.domain.interactors.ShopsInteractor;
import ua.com.wl.utils.CurrencyFormatter;

/**
 * Holds the providers for ShopFragmentVM; ShopFragmentVM_Factory_Impl reads these public fields.
 */
@DaggerGenerated
public final class ShopFragmentVM_Factory {
  /**
   * InstanceFactory holds the single Application it was created with; the other fields are
   * Providers, whose get supplies the object at the moment it is called.
   */
  public final InstanceFactory<Application> contextFactory;

  public final Provider<ShopsInteractor> shopsInteractorProvider;

  public final Provider<Configurator> configuratorProvider;

  public final Provider<Analytics> analyticsProvider;

  public final Provider<CurrencyFormatter> currencyFormatterProvider;

  public ShopFragmentVM_Factory(InstanceFactory<Application> contextFactory,
      Provider<ShopsInteractor> shopsInteractorProvider, Provider<Configurator> configuratorProvider,
      Provider<Analytics> analyticsProvider, Provider<CurrencyFormatter> currencyFormatterProvider) {
    this.contextFactory = contextFactory;
    this.shopsInteractorProvider = shopsInteractorProvider;
    this.configuratorProvider = configuratorProvider;
    this.analyticsProvider = analyticsProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }
}
