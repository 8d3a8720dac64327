/*
 * Turns a Bundle into a ThreadFragmentVM by reading the Application holder and two providers from
 * the wrapped ThreadFragmentVM_Factory at call time. The delegate has no builder of its own, so
 * this create method is where the three dependencies are resolved and combined with the Bundle.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;

import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.domain.interactors.ThreadsInteractor;

@DaggerGenerated
public final class ThreadFragmentVM_Factory_Impl implements ThreadFragmentVM.Factory {
  public final ThreadFragmentVM_Factory delegateFactory;

  public ThreadFragmentVM_Factory_Impl(ThreadFragmentVM_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public final ViewModel create(Bundle handle) {
    ThreadFragmentVM_Factory factory = this.delegateFactory;
    Application application = (Application) factory.application.get();
    ThreadsInteractor threadsInteractor = (ThreadsInteractor) factory.threadsInteractorProvider.get();
    Configurator configurator = (Configurator) factory.configuratorProvider.get();
    return new ThreadFragmentVM(handle, application, threadsInteractor, configurator);
  }
}
