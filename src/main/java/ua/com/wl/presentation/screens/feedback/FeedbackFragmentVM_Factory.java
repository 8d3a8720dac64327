/*
 * Builds FeedbackFragmentVM from nine dependencies held as fields: an Application holder, concrete
 * factories for Validator and AppBuildConfig, and six typed providers. get() asks each of them
 * once, in constructor order, and hands the results directly to the FeedbackFragmentVM
 * constructor. Every call yields a new view model, while whether dependencies are shared follows
 * each provider's own binding.
 */
package ua.com.wl.presentation.screens.feedback;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ua.com.wl.analytics.Analytics;
import ua.com.wl.data.properties.AppBuildConfig;
import ua.com.wl.data.properties.AppBuildConfig_Factory;
import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.data.store.proto.BusinessDataStore;
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor;
import ua.com.wl.dlp.domain.interactors.ShopsInteractor;
import ua.com.wl.dlp.domain.interactors.ThreadsInteractor;
import ua.com.wl.utils.Validator;
import ua.com.wl.utils.Validator_Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeedbackFragmentVM_Factory implements Factory<FeedbackFragmentVM> {
  /**
   * The holder's result is cast to Application in get() because the constructor expects that type.
   */
  public final InstanceFactory application;

  /**
   * Typed as Validator_Factory rather than a generic Provider, so get() casts its result to
   * Validator before passing it on.
   */
  public final Validator_Factory validatorProvider;

  public final Provider<Configurator> configuratorProvider;

  public final Provider<ConsumerInteractor> consumerInteractorProvider;

  /**
   * Like the validator field, this has a concrete factory type, and get() casts its result to
   * AppBuildConfig.
   */
  public final AppBuildConfig_Factory appBuildConfigProvider;

  public final Provider<ThreadsInteractor> threadsInteractorProvider;

  public final Provider<ShopsInteractor> shopsInteractorProvider;

  public final Provider<BusinessDataStore> businessDataStoreProvider;

  public final Provider<Analytics> analyticsProvider;

  public FeedbackFragmentVM_Factory(InstanceFactory application, Validator_Factory validatorProvider,
      Provider<Configurator> configuratorProvider,
      Provider<ConsumerInteractor> consumerInteractorProvider,
      AppBuildConfig_Factory appBuildConfigProvider,
      Provider<ThreadsInteractor> threadsInteractorProvider,
      Provider<ShopsInteractor> shopsInteractorProvider,
      Provider<BusinessDataStore> businessDataStoreProvider, Provider<Analytics> analyticsProvider) {
    this.application = application;
    this.validatorProvider = validatorProvider;
    this.configuratorProvider = configuratorProvider;
    this.consumerInteractorProvider = consumerInteractorProvider;
    this.appBuildConfigProvider = appBuildConfigProvider;
    this.threadsInteractorProvider = threadsInteractorProvider;
    this.shopsInteractorProvider = shopsInteractorProvider;
    this.businessDataStoreProvider = businessDataStoreProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public final FeedbackFragmentVM get() {
    // The nine provider calls run in argument order. A failure in any one stops the rest, and no
    // view model is returned.
    return new FeedbackFragmentVM((Application) application.get(), (Validator) validatorProvider.get(), configuratorProvider.get(), consumerInteractorProvider.get(), (AppBuildConfig) appBuildConfigProvider.get(), threadsInteractorProvider.get(), shopsInteractorProvider.get(), businessDataStoreProvider.get(), analyticsProvider.get());
  }
}
