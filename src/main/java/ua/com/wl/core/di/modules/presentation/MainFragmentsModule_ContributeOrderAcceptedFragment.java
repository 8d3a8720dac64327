/*
 * Dagger module with a subcomponent whose AndroidInjector injects the members of
 * OrderAcceptedFragment; the nested factory creates one for each fragment instance.
 */
package ua.com.wl.core.di.modules.presentation;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import ua.com.wl.presentation.screens.cart.order_accepted.OrderAcceptedFragment;

@dagger.Module
public abstract class MainFragmentsModule_ContributeOrderAcceptedFragment {
  @Subcomponent
  public interface OrderAcceptedFragmentSubcomponent extends AndroidInjector<OrderAcceptedFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OrderAcceptedFragment> {}
  }
}
