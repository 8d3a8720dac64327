/*
 * Creates an OrderFragmentVM from a Bundle. create fetches the application, the orders interactor,
 * the configurator, the business data store and the currency formatter from the delegate factory's
 * providers. It hands them, after the Bundle, to the constructor in that same order.
 */
package ua.com.wl.presentation.screens.order;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;

import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.data.store.proto.BusinessDataStore;
import ua.com.wl.dlp.domain.interactors.OrdersInteractor;
import ua.com.wl.utils.CurrencyFormatter;

@DaggerGenerated
public final class OrderFragmentVM_Factory_Impl implements OrderFragmentVM.Factory {
  /**
   * Only state of the class; it supplies every provider read in create.
   */
  public final OrderFragmentVM_Factory delegateFactory;

  public OrderFragmentVM_Factory_Impl(OrderFragmentVM_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public final ViewModel create(Bundle savedStateHandle) {
    // Five provider lookups happen on every call, and nothing is cached here between calls.
    OrderFragmentVM_Factory factory = this.delegateFactory;
    Application application = factory.applicationProvider.get();
    OrdersInteractor ordersInteractor = factory.ordersInteractorProvider.get();
    Configurator configurator = factory.configuratorProvider.get();
    BusinessDataStore businessDataStore = factory.businessDataStoreProvider.get();
    CurrencyFormatter formatter = factory.currencyFormatterProvider.get();
    return new OrderFragmentVM(savedStateHandle, application, ordersInteractor, configurator, businessDataStore,
        formatter);
  }
}
