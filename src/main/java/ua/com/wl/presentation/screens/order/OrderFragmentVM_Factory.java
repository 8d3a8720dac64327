/*
 * Stores the five providers the order view model depends on as public final fields; building this
 * object calls none of them.
 */
package ua.com.wl.presentation.screens.order;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.data.store.proto.BusinessDataStore;
import ua.com.wl.dlp.domain.interactors.OrdersInteractor;
import ua.com.wl.utils.CurrencyFormatter;

/**
 * Holds the providers for OrderFragmentVM but builds nothing itself.
 * OrderFragmentVM_Factory_Impl reads these public fields directly.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OrderFragmentVM_Factory {
  /**
   * Wraps the existing Application instance, so each get() returns that same object.
   */
  public final InstanceFactory<Application> applicationProvider;

  /**
   * A plain provider: its dependency is created or fetched only when get() is called.
   */
  public final Provider<OrdersInteractor> ordersInteractorProvider;

  public final Provider<Configurator> configuratorProvider;

  public final Provider<BusinessDataStore> businessDataStoreProvider;

  public final Provider<CurrencyFormatter> currencyFormatterProvider;

  /**
   * The arguments are stored as given, in field order; the constructor does no other work.
   */
  public OrderFragmentVM_Factory(InstanceFactory<Application> applicationProvider,
      Provider<OrdersInteractor> ordersInteractorProvider, Provider<Configurator> configuratorProvider,
      Provider<BusinessDataStore> businessDataStoreProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    // The fields are final, so these are their only assignments.
    this.applicationProvider = applicationProvider;
    this.ordersInteractorProvider = ordersInteractorProvider;
    this.configuratorProvider = configuratorProvider;
    this.businessDataStoreProvider = businessDataStoreProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }
}
