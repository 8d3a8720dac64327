/*
 * Creates a CouponFragmentVM for a given Bundle, taking the Application and four services from the
 * CouponFragmentVM_Factory it wraps. Nothing is cached here: every create call queries each
 * provider again. Repeated calls therefore get fresh or shared instances depending on how those
 * providers are bound.
 */
package ua.com.wl.presentation.screens.coupon;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;

import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor;
import ua.com.wl.dlp.domain.interactors.CouponsInteractor;
import ua.com.wl.utils.CurrencyFormatter;

@DaggerGenerated
public final class CouponFragmentVM_Factory_Impl implements CouponFragmentVM.Factory {
  public final CouponFragmentVM_Factory delegateFactory;

  public CouponFragmentVM_Factory_Impl(CouponFragmentVM_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public final ViewModel create(Bundle handle) {
    CouponFragmentVM_Factory factory = this.delegateFactory;
    // Unlike the ordering and home factories, this one fetches the Application through get() on
    // its holder; both routes yield the bound Application.
    Application application = (Application) factory.application.get();
    CouponsInteractor couponsInteractor = (CouponsInteractor) factory.couponsInteractorProvider.get();
    ConsumerInteractor consumerInteractor = (ConsumerInteractor) factory.consumerInteractorProvider.get();
    Configurator configurator = (Configurator) factory.configuratorProvider.get();
    CurrencyFormatter currencyFormatter = (CurrencyFormatter) factory.currencyFormatterProvider.get();
    return new CouponFragmentVM(handle, application, couponsInteractor, consumerInteractor, configurator,
        currencyFormatter);
  }
}
