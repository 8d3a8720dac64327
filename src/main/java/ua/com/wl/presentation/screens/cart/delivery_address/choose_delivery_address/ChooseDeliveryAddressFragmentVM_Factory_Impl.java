/*
 * Assisted-creation factory for ChooseDeliveryAddressFragmentVM. The caller passes the saved
 * Bundle, and the application, delivery address service, preferences and configurator are taken
 * from the delegate factory's providers.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;

import ua.com.wl.data.preferences.AppPreferences;
import ua.com.wl.data.properties.Configurator;
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.DeliveryAddressService;

@DaggerGenerated
public final class ChooseDeliveryAddressFragmentVM_Factory_Impl implements ChooseDeliveryAddressFragmentVM.Factory {
  public final ChooseDeliveryAddressFragmentVM_Factory delegateFactory;

  public ChooseDeliveryAddressFragmentVM_Factory_Impl(
      ChooseDeliveryAddressFragmentVM_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public final ViewModel create(Bundle savedStateHandle) {
    // The delegate providers are untyped, so each result is cast to the constructor's parameter
    // type. A mismatch fails with a ClassCastException at this point, and each call yields a new
    // view model.
    return new ChooseDeliveryAddressFragmentVM(savedStateHandle,
        (Application) delegateFactory.applicationProvider.get(),
        (DeliveryAddressService) delegateFactory.deliveryAddressServiceProvider.get(),
        (AppPreferences) delegateFactory.preferencesProvider.get(),
        (Configurator) delegateFactory.configuratorProvider.get());
  }
}
