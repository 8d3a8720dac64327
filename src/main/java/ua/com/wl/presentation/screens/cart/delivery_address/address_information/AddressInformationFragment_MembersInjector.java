/*
 * Dagger members injector for AddressInformationFragment whose injectMembers body is empty, so a
 * call leaves the instance unchanged.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.address_information;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AddressInformationFragment_MembersInjector implements MembersInjector<AddressInformationFragment> {
  @Override
  public void injectMembers(AddressInformationFragment instance) {
  }
}
