/*
 * Dagger module holding the subcomponent that performs member injection into
 * ChooseDeliveryAddressFragment; the nested factory builds a fresh injector from each fragment
 * instance it receives.
 */
package ua.com.wl.core.di.modules.presentation;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address.ChooseDeliveryAddressFragment;

@dagger.Module
public abstract class MainFragmentsModule_ContributeChooseDeliveryAddressFragment {
  @Subcomponent
  public interface ChooseDeliveryAddressFragmentSubcomponent extends AndroidInjector<ChooseDeliveryAddressFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChooseDeliveryAddressFragment> {}
  }
}
