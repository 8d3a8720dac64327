/*
 * Keeps the dependency providers that SocialProjectDetailFragmentVM's constructor takes, except
 * its assisted Bundle. The Bundle is passed in for each screen, so it has no provider here. The
 * class only stores the providers: it creates no view model and has no get method.
 */
package ua.com.wl.presentation.screens.social_project.social_project_detail;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ua.com.wl.dlp.domain.interactors.AuthInteractor;
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor;
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor;
import ua.com.wl.utils.CurrencyFormatter;

/**
 * Holds the providers for SocialProjectDetailFragmentVM but builds nothing itself;
 * SocialProjectDetailFragmentVM_Factory_Impl reads these public fields directly.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SocialProjectDetailFragmentVM_Factory {
  /**
   * An InstanceFactory gives back the same Application object on every read.
   */
  public final InstanceFactory<Application> contextFactory;

  public final Provider<AuthInteractor> authInteractorProvider;

  public final Provider<ConsumerInteractor> consumerInteractorProvider;

  public final Provider<SocialProjectInteractor> socialProjectInteractorProvider;

  public final Provider<CurrencyFormatter> currencyFormatterProvider;

  /**
   * Each argument is stored unchanged in the field of the same name. No provider is called here,
   * so making this object creates none of the dependencies.
   */
  public SocialProjectDetailFragmentVM_Factory(InstanceFactory<Application> contextFactory,
      Provider<AuthInteractor> authInteractorProvider,
      Provider<ConsumerInteractor> consumerInteractorProvider,
      Provider<SocialProjectInteractor> socialProjectInteractorProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    this.contextFactory = contextFactory;
    this.authInteractorProvider = authInteractorProvider;
    this.consumerInteractorProvider = consumerInteractorProvider;
    this.socialProjectInteractorProvider = socialProjectInteractorProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }
}
