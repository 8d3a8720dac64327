/*
 * Creates SocialProjectDetailFragmentVM instances with a Bundle supplied by the caller. The
 * delegate factory holds the sources. Each create call reads one value from each of them and
 * passes it, after the Bundle, to the view model constructor.
 */
package ua.com.wl.presentation.screens.social_project.social_project_detail;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;

import ua.com.wl.dlp.domain.interactors.AuthInteractor;
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor;
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor;
import ua.com.wl.utils.CurrencyFormatter;

@DaggerGenerated
public final class SocialProjectDetailFragmentVM_Factory_Impl implements SocialProjectDetailFragmentVM.Factory {
  public final SocialProjectDetailFragmentVM_Factory delegateFactory;

  public SocialProjectDetailFragmentVM_Factory_Impl(SocialProjectDetailFragmentVM_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ViewModel create(Bundle savedStateHandle) {
    SocialProjectDetailFragmentVM_Factory factory = delegateFactory;
    // No cast is needed here because get() already returns a value assignable to Application. The
    // four values below are cast to the constructor's parameter types.
    Application application = factory.contextFactory.get();
    AuthInteractor authInteractor = (AuthInteractor) factory.authInteractorProvider.get();
    ConsumerInteractor consumerInteractor = (ConsumerInteractor) factory.consumerInteractorProvider.get();
    SocialProjectInteractor socialProjectInteractor = (SocialProjectInteractor) factory.socialProjectInteractorProvider.get();
    CurrencyFormatter currencyFormatter = (CurrencyFormatter) factory.currencyFormatterProvider.get();
    // The Bundle comes first and the five dependencies follow in the order they were fetched
    // above, matching the constructor's positions.
    return new SocialProjectDetailFragmentVM(savedStateHandle, application, authInteractor, consumerInteractor, socialProjectInteractor, currencyFormatter);
  }
}
