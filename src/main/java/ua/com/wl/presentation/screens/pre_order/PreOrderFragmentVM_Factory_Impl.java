/*
 * Creates a PreOrderFragmentVM from a Bundle. create takes the application, the orders interactor,
 * the configurator, the currency formatter and the shops interactor from the delegate factory's
 * providers. It passes them, after the Bundle, to the constructor in that order. Holding only the
 * delegate, it fetches from the providers again on every call.
 */
package ua.com.wl.presentation.screens.pre_order;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;

import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.domain.interactors.OrdersInteractor;
import ua.com.wl.dlp.domain.interactors.ShopsInteractor;
import ua.com.wl.utils.CurrencyFormatter;

@DaggerGenerated
public final class PreOrderFragmentVM_Factory_Impl implements PreOrderFragmentVM.Factory {
  public final PreOrderFragmentVM_Factory delegateFactory;

  public PreOrderFragmentVM_Factory_Impl(PreOrderFragmentVM_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public final ViewModel create(Bundle savedStateHandle) {
    PreOrderFragmentVM_Factory factory = this.delegateFactory;
    Application application = factory.applicationProvider.get();
    OrdersInteractor ordersInteractor = factory.ordersInteractorProvider.get();
    Configurator configurator = factory.configuratorProvider.get();
    CurrencyFormatter formatter = factory.currencyFormatterProvider.get();
    // The shops interactor comes last both here and in the constructor call, so argument order
    // matches fetch order.
    ShopsInteractor shopsInteractor = factory.shopsInteractorProvider.get();
    return new PreOrderFragmentVM(savedStateHandle, application, ordersInteractor, configurator, formatter,
        shopsInteractor);
  }
}
