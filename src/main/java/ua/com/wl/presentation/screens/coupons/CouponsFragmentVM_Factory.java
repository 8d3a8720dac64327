/*
 * Supplies CouponsFragmentVM instances with no per-call argument. get() calls the stored
 * Application holder and four providers and passes the results straight to the view-model
 * constructor. The five references are fixed at construction and kept as public final fields.
 */
package ua.com.wl.presentation.screens.coupons;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.domain.interactors.CouponsInteractor;
import ua.com.wl.dlp.domain.interactors.ShopsInteractor;
import ua.com.wl.utils.CurrencyFormatter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CouponsFragmentVM_Factory implements Factory<CouponsFragmentVM> {
  /**
   * Holds an already-built Application; its get() returns that object, and the cast in get()
   * narrows it to the type the constructor takes.
   */
  public final InstanceFactory application;

  public final Provider<CouponsInteractor> couponsInteractorProvider;

  public final Provider<ShopsInteractor> shopsInteractorProvider;

  public final Provider<Configurator> configuratorProvider;

  public final Provider<CurrencyFormatter> currencyFormatterProvider;

  public CouponsFragmentVM_Factory(InstanceFactory application,
      Provider<CouponsInteractor> couponsInteractorProvider,
      Provider<ShopsInteractor> shopsInteractorProvider,
      Provider<Configurator> configuratorProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    this.application = application;
    this.couponsInteractorProvider = couponsInteractorProvider;
    this.shopsInteractorProvider = shopsInteractorProvider;
    this.configuratorProvider = configuratorProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }

  @Override
  public final CouponsFragmentVM get() {
    // Provider calls run left to right in argument order. If one throws, later providers are never
    // asked and no view model is returned.
    return new CouponsFragmentVM((Application) application.get(), couponsInteractorProvider.get(), shopsInteractorProvider.get(), configuratorProvider.get(), currencyFormatterProvider.get());
  }
}
