/*
 * Stores the six providers it is constructed with in public final fields and does nothing else;
 * objects are created only when a caller asks one of those providers via get().
 */
package ua.com.wl.presentation.screens.main;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.domain.interactors.CartInteractor;
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor;
import ua.com.wl.dlp.domain.interactors.ShopsInteractor;
import ua.com.wl.utils.CurrencyFormatter;

/**
 * Holds the providers for MainActivityVM but builds nothing itself.
 * MainActivityVM_Factory_Impl reads these public fields directly, so renaming them breaks it.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainActivityVM_Factory {
  /**
   * InstanceFactory holds one ready Application instance and returns it on each get().
   */
  public final InstanceFactory<Application> applicationProvider;

  /**
   * The remaining fields are plain javax.inject providers; whether get() builds a new object or
   * returns a shared one depends on how each binding is scoped.
   */
  public final Provider<Configurator> configuratorProvider;

  public final Provider<CartInteractor> cartInteractorProvider;

  public final Provider<ShopsInteractor> shopsInteractorProvider;

  public final Provider<ConsumerInteractor> consumerInteractorProvider;

  public final Provider<CurrencyFormatter> currencyFormatterProvider;

  /**
   * Each argument goes unchanged into the field of the same name.
   */
  public MainActivityVM_Factory(InstanceFactory<Application> applicationProvider,
      Provider<Configurator> configuratorProvider, Provider<CartInteractor> cartInteractorProvider,
      Provider<ShopsInteractor> shopsInteractorProvider,
      Provider<ConsumerInteractor> consumerInteractorProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    this.applicationProvider = applicationProvider;
    this.configuratorProvider = configuratorProvider;
    this.cartInteractorProvider = cartInteractorProvider;
    this.shopsInteractorProvider = shopsInteractorProvider;
    this.consumerInteractorProvider = consumerInteractorProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }
}
