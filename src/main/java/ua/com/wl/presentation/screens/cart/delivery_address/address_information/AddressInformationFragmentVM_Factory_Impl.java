/*
 * Assisted-creation factory for AddressInformationFragmentVM. The caller supplies a Bundle, and
 * the remaining dependencies are read from the providers held by the delegate
 * AddressInformationFragmentVM_Factory.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.address_information;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;

import ua.com.wl.analytics.Analytics;
import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.domain.interactors.CartInteractor;
import ua.com.wl.dlp.domain.interactors.ShopsInteractor;

@DaggerGenerated
public final class AddressInformationFragmentVM_Factory_Impl implements AddressInformationFragmentVM.Factory {
  public final AddressInformationFragmentVM_Factory delegateFactory;

  public AddressInformationFragmentVM_Factory_Impl(AddressInformationFragmentVM_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public final ViewModel create(Bundle savedStateHandle) {
    // Each call builds a new view model. It makes one get call on each delegate provider and casts
    // the result to the type the constructor expects, so a provider returning the wrong type fails
    // here with a ClassCastException.
    return new AddressInformationFragmentVM(savedStateHandle,
        (Application) delegateFactory.applicationProvider.get(),
        (ShopsInteractor) delegateFactory.shopsInteractorProvider.get(),
        (Configurator) delegateFactory.configuratorProvider.get(),
        (CartInteractor) delegateFactory.cartInteractorProvider.get(),
        (Analytics) delegateFactory.analyticsProvider.get());
  }
}
