/*
 * Builds CurrencyFormatter objects for dependency injection. Each get() call takes one
 * Configurator and one BusinessDataStore from the stored providers and passes them, in that order,
 * to a new CurrencyFormatter.
 */
package ua.com.wl.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.data.store.proto.BusinessDataStore;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CurrencyFormatter_Factory implements Factory<CurrencyFormatter> {
  public final Provider<Configurator> configuratorProvider;

  public final Provider<BusinessDataStore> businessDataStoreProvider;

  public CurrencyFormatter_Factory(Provider<Configurator> configuratorProvider,
      Provider<BusinessDataStore> businessDataStoreProvider) {
    this.configuratorProvider = configuratorProvider;
    this.businessDataStoreProvider = businessDataStoreProvider;
  }

  @Override
  public CurrencyFormatter get() {
    // No instance is kept here, so every call constructs a separate formatter.
    return new CurrencyFormatter(configuratorProvider.get(), businessDataStoreProvider.get());
  }
}
