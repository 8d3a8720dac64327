/*
 * Builds InviteFragmentVM instances for dependency injection. The constructor stores one
 * Application instance factory and five providers. Each get() call asks all six for a value and
 * passes the results to a new view model, in the order the fields are declared. Nothing is cached
 * here, so each get() yields a separate InviteFragmentVM. Whether the injected objects are shared
 * between view models depends on what the providers themselves return.
 */
package ua.com.wl.presentation.screens.referral.invite;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ua.com.wl.analytics.Analytics;
import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.data.store.proto.BusinessDataStore;
import ua.com.wl.dlp.domain.interactors.AuthInteractor;
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InviteFragmentVM_Factory implements Factory<InviteFragmentVM> {
  /**
   * An instance factory: its get() returns the one Application object, so every view model this
   * factory builds gets the same one.
   */
  public final InstanceFactory<Application> contextFactory;

  public final Provider<AuthInteractor> authInteractorProvider;

  public final Provider<ConsumerInteractor> consumerInteractorProvider;

  public final Provider<BusinessDataStore> businessDataStoreProvider;

  public final Provider<Configurator> configuratorProvider;

  public final Provider<Analytics> analyticsProvider;

  public InviteFragmentVM_Factory(InstanceFactory<Application> contextFactory,
      Provider<AuthInteractor> authInteractorProvider,
      Provider<ConsumerInteractor> consumerInteractorProvider,
      Provider<BusinessDataStore> businessDataStoreProvider,
      Provider<Configurator> configuratorProvider, Provider<Analytics> analyticsProvider) {
    this.contextFactory = contextFactory;
    this.authInteractorProvider = authInteractorProvider;
    this.consumerInteractorProvider = consumerInteractorProvider;
    this.businessDataStoreProvider = businessDataStoreProvider;
    this.configuratorProvider = configuratorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public InviteFragmentVM get() {
    // Each source is read exactly once per call, in the positional order of the InviteFragmentVM
    // constructor, so any change to that constructor's parameters must be matched here.
    return new InviteFragmentVM(contextFactory.get(), authInteractorProvider.get(), consumerInteractorProvider.get(), businessDataStoreProvider.get(), configuratorProvider.get(), analyticsProvider.get());
  }
}
