/*
 * Holds the four providers that ChooseDeliveryAddressFragmentVM_Factory_Impl reads when it creates
 * a view model. This class has no get method of its own, and its providers are untyped, so every
 * value they return is an Object that the caller must cast.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.DeliveryAddressService_Factory;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class ChooseDeliveryAddressFragmentVM_Factory {
  /**
   * Supplies the application object that the Impl casts to Application.
   */
  public final InstanceFactory applicationProvider;

  /**
   * Held as the concrete DeliveryAddressService_Factory, so each get builds a new
   * DeliveryAddressService.
   */
  public final DeliveryAddressService_Factory deliveryAddressServiceProvider;

  public final Provider preferencesProvider;

  public final Provider configuratorProvider;

  public ChooseDeliveryAddressFragmentVM_Factory(InstanceFactory applicationProvider,
      DeliveryAddressService_Factory deliveryAddressServiceProvider,
      Provider preferencesProvider, Provider configuratorProvider) {
    this.applicationProvider = applicationProvider;
    this.deliveryAddressServiceProvider = deliveryAddressServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.configuratorProvider = configuratorProvider;
  }
}
