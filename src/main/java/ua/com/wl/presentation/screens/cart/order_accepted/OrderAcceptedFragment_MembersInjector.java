package ua.com.wl.presentation.screens.cart.order_accepted;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Declares no fields, so it holds no injection state.
 */
@QualifierMetadata
@DaggerGenerated
public final class OrderAcceptedFragment_MembersInjector
    implements MembersInjector<OrderAcceptedFragment> {
  @Override
  public void injectMembers(OrderAcceptedFragment instance) {
  }

}
