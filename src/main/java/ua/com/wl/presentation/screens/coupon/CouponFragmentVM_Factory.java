/*
 * Keeps the dependencies that CouponFragmentVM takes from the graph: the application, wrapped in
 * an InstanceFactory, and a Provider for each of the other four. The Bundle is not stored here,
 * because it is an assisted argument given each time a view model is created.
 */
package ua.com.wl.presentation.screens.coupon;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor;
import ua.com.wl.dlp.domain.interactors.CouponsInteractor;
import ua.com.wl.utils.CurrencyFormatter;

/**
 * Holds the providers for CouponFragmentVM but builds nothing itself.
 * CouponFragmentVM_Factory_Impl reads these public fields directly.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CouponFragmentVM_Factory {
  /**
   * An InstanceFactory holds one fixed instance rather than creating a new one on each get.
   */
  public final InstanceFactory application;

  public final Provider<CouponsInteractor> couponsInteractorProvider;

  public final Provider<ConsumerInteractor> consumerInteractorProvider;

  public final Provider<Configurator> configuratorProvider;

  public final Provider<CurrencyFormatter> currencyFormatterProvider;

  public CouponFragmentVM_Factory(InstanceFactory application,
      Provider<CouponsInteractor> couponsInteractorProvider,
      Provider<ConsumerInteractor> consumerInteractorProvider,
      Provider<Configurator> configuratorProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    // Each argument is stored as given; nothing is read from the providers at construction.
    this.application = application;
    this.couponsInteractorProvider = couponsInteractorProvider;
    this.consumerInteractorProvider = consumerInteractorProvider;
    this.configuratorProvider = configuratorProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }
}
