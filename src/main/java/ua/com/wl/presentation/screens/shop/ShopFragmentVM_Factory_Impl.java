/*
 * Creates ShopFragmentVM instances that need a Bundle at creation time. create takes that Bundle
 * and fills the other five constructor arguments by calling get() on the stored sources of the
 * delegate factory.
 */
package ua.com.wl.presentation.screens.shop;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;

import ua.com.wl.analytics.Analytics;
import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.domain.interactors.ShopsInteractor;
import ua.com.wl.utils.CurrencyFormatter;

@DaggerGenerated
public final class ShopFragmentVM_Factory_Impl implements ShopFragmentVM.Factory {
  public final ShopFragmentVM_Factory delegateFactory;

  public ShopFragmentVM_Factory_Impl(ShopFragmentVM_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ViewModel create(Bundle savedStateHandle) {
    // The delegate's fields are read one by one because the Bundle must come first in the
    // ShopFragmentVM constructor, and only this call has it. Each create pulls one value from
    // every source.
    ShopFragmentVM_Factory factory = delegateFactory;
    Application application = (Application) factory.contextFactory.get();
    ShopsInteractor shopsInteractor = (ShopsInteractor) factory.shopsInteractorProvider.get();
    Configurator configurator = (Configurator) factory.configuratorProvider.get();
    Analytics analytics = (Analytics) factory.analyticsProvider.get();
    CurrencyFormatter currencyFormatter = (CurrencyFormatter) factory.currencyFormatterProvider.get();
    return new ShopFragmentVM(savedStateHandle, application, shopsInteractor, configurator, analytics, currencyFormatter);
  }
}
