/*
 * Builds a MainActivityVM on request. create takes the Bundle and pulls six dependencies from the
 * delegate factory's providers: the application, the configurator, the cart, shops and consumer
 * interactors, and the currency formatter. It passes them, after the Bundle, to the view model's
 * constructor. The delegate is the only state held, so every create call asks the providers again.
 */
package ua.com.wl.presentation.screens.main;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;

import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.domain.interactors.CartInteractor;
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor;
import ua.com.wl.dlp.domain.interactors.ShopsInteractor;
import ua.com.wl.utils.CurrencyFormatter;

@DaggerGenerated
public final class MainActivityVM_Factory_Impl implements MainActivityVM.Factory {
  /**
   * Source of every provider that create reads; final and set only by the constructor.
   */
  public final MainActivityVM_Factory delegateFactory;

  public MainActivityVM_Factory_Impl(MainActivityVM_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public final ViewModel create(Bundle savedStateHandle) {
    // Each provider is queried in turn before construction, so an exception from any get() stops
    // the later lookups and no view model is returned.
    MainActivityVM_Factory factory = this.delegateFactory;
    Application application = factory.applicationProvider.get();
    Configurator configurator = factory.configuratorProvider.get();
    CartInteractor cartInteractor = factory.cartInteractorProvider.get();
    ShopsInteractor shopsInteractor = factory.shopsInteractorProvider.get();
    ConsumerInteractor consumerInteractor = factory.consumerInteractorProvider.get();
    CurrencyFormatter formatter = factory.currencyFormatterProvider.get();
    return new MainActivityVM(savedStateHandle, application, configurator, cartInteractor, shopsInteractor,
        consumerInteractor, formatter);
  }
}
