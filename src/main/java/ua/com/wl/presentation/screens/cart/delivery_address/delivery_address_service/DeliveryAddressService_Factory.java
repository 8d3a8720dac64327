/*
 * Dagger factory that builds a DeliveryAddressService from a Geocoder, a Places client and the
 * configurator. ChooseDeliveryAddressFragmentVM_Factory holds one of these as its delivery address
 * service provider, so every view model created through it goes through get here.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service;

import android.location.Geocoder;

import com.google.android.libraries.places.api.net.PlacesClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ua.com.wl.data.properties.Configurator;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class DeliveryAddressService_Factory implements Factory<DeliveryAddressService> {
  public final Provider<Geocoder> geocoderProvider;

  public final Provider<PlacesClient> placesClientProvider;

  public final Provider<Configurator> configuratorProvider;

  public DeliveryAddressService_Factory(Provider<Geocoder> geocoderProvider,
      Provider<PlacesClient> placesClientProvider, Provider<Configurator> configuratorProvider) {
    this.geocoderProvider = geocoderProvider;
    this.placesClientProvider = placesClientProvider;
    this.configuratorProvider = configuratorProvider;
  }

  @Override
  public final DeliveryAddressService get() {
    // Each call asks all three providers once and returns a new service; no instance is reused
    // between calls.
    return new DeliveryAddressService(geocoderProvider.get(), placesClientProvider.get(), configuratorProvider.get());
  }
}
