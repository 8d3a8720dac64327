/*
 * Builds an OrderingFragmentVM on demand by combining a caller-supplied Bundle with dependencies
 * pulled from the wrapped OrderingFragmentVM_Factory. The delegate only holds providers. Each
 * create call reads the Application from its holder and asks every other provider at that moment,
 * so the view model gets whatever the providers yield at call time.
 */
package ua.com.wl.presentation.screens.cart.ordering;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;

import ua.com.wl.analytics.Analytics;
import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.data.store.proto.BusinessDataStore;
import ua.com.wl.dlp.domain.interactors.CartInteractor;
import ua.com.wl.dlp.domain.interactors.ShopsInteractor;
import ua.com.wl.utils.CurrencyFormatter;

@DaggerGenerated
public final class OrderingFragmentVM_Factory_Impl implements OrderingFragmentVM.Factory {
  public final OrderingFragmentVM_Factory delegateFactory;

  public OrderingFragmentVM_Factory_Impl(OrderingFragmentVM_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public final ViewModel create(Bundle handle) {
    OrderingFragmentVM_Factory factory = this.delegateFactory;
    // Reading the holder's instance field directly gives the bound Application without going
    // through a provider call.
    Application application = (Application) factory.application.instance;
    Configurator configurator = (Configurator) factory.configuratorProvider.get();
    CartInteractor cartInteractor = (CartInteractor) factory.cartInteractorProvider.get();
    ShopsInteractor shopsInteractor = (ShopsInteractor) factory.shopsInteractorProvider.get();
    CurrencyFormatter currencyFormatter = (CurrencyFormatter) factory.currencyFormatterProvider.get();
    Analytics analytics = (Analytics) factory.analyticsProvider.get();
    BusinessDataStore businessDataStore = (BusinessDataStore) factory.businessDataStoreProvider.get();
    // Arguments match the OrderingFragmentVM constructor by position, with the Bundle first.
    return new OrderingFragmentVM(handle, application, configurator, cartInteractor, shopsInteractor,
        currencyFormatter, analytics, businessDataStore);
  }
}
