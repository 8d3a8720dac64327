/*
 * Dagger module declaring the subcomponent that injects AddressInformationFragment; its nested
 * factory, an AndroidInjector.Factory, creates one injector for each fragment instance passed to
 * it.
 */
package ua.com.wl.core.di.modules.presentation;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import ua.com.wl.presentation.screens.cart.delivery_address.address_information.AddressInformationFragment;

@dagger.Module
public abstract class MainFragmentsModule_ContributeAddressInformationFragment {
  @Subcomponent
  public interface AddressInformationFragmentSubcomponent extends AndroidInjector<AddressInformationFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddressInformationFragment> {}
  }
}
