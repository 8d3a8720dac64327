/*
 * Keeps one provider for each of the five pre-order view model dependencies in public final
 * fields; constructing it requests nothing from them.
 */
package ua.com.wl.presentation.screens.pre_order;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.domain.interactors.ShopsInteractor;
import ua.com.wl.dlp.domain.interactors.OrdersInteractor;
import ua.com.wl.utils.CurrencyFormatter;

/**
 * Holds the providers for PreOrderFragmentVM but builds nothing itself.
 * PreOrderFragmentVM_Factory_Impl reads these public fields directly.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PreOrderFragmentVM_Factory {
  /**
   * An InstanceFactory around the already built Application, returning that one object from every
   * get().
   */
  public final InstanceFactory<Application> applicationProvider;

  /**
   * The plain providers yield their dependency only when get() is called.
   */
  public final Provider<OrdersInteractor> ordersInteractorProvider;

  public final Provider<Configurator> configuratorProvider;

  public final Provider<ShopsInteractor> shopsInteractorProvider;

  public final Provider<CurrencyFormatter> currencyFormatterProvider;

  /**
   * Parameter order matches field order; each argument is stored unchanged and nothing else
   * happens.
   */
  public PreOrderFragmentVM_Factory(InstanceFactory<Application> applicationProvider,
      Provider<OrdersInteractor> ordersInteractorProvider, Provider<Configurator> configuratorProvider,
      Provider<ShopsInteractor> shopsInteractorProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    // These are the only writes to the final fields.
    this.applicationProvider = applicationProvider;
    this.ordersInteractorProvider = ordersInteractorProvider;
    this.configuratorProvider = configuratorProvider;
    this.shopsInteractorProvider = shopsInteractorProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }
}
