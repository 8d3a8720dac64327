/*
 * Holds the three dependency sources a ThreadFragmentVM needs: the Application holder, the threads
 * interactor provider and the configurator provider. It exposes no get(). In the shown code,
 * ThreadFragmentVM_Factory_Impl reads these public fields and supplies the Bundle itself when it
 * builds the view model.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.domain.interactors.ThreadsInteractor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ThreadFragmentVM_Factory {
  public final InstanceFactory application;

  public final Provider<ThreadsInteractor> threadsInteractorProvider;

  public final Provider<Configurator> configuratorProvider;

  public ThreadFragmentVM_Factory(InstanceFactory application,
      Provider<ThreadsInteractor> threadsInteractorProvider,
      Provider<Configurator> configuratorProvider) {
    this.application = application;
    this.threadsInteractorProvider = threadsInteractorProvider;
    this.configuratorProvider = configuratorProvider;
  }
}
