/*
 * Dagger members injector for ChooseDeliveryAddressFragment whose injectMembers body is empty, so
 * a call leaves the instance unchanged.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ChooseDeliveryAddressFragment_MembersInjector implements MembersInjector<ChooseDeliveryAddressFragment> {
  @Override
  public void injectMembers(ChooseDeliveryAddressFragment instance) {
  }
}
