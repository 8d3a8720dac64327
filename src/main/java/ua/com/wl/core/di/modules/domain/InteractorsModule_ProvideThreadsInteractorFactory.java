/*
 * Dagger factory that builds a ThreadsInteractor by taking an ErrorsMapper and a ThreadApiV2 from
 * two other factories and passing both to ThreadsInteractorImpl. Nothing is cached: each get()
 * asks both providers again and returns a new interactor.
 */
package ua.com.wl.core.di.modules.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ua.com.wl.core.di.modules.data.ApiModule_ProvideErrorsMapperFactory;
import ua.com.wl.core.di.modules.data.ApiModule_ProvidesThreadApiV2Factory;
import ua.com.wl.dlp.data.api.ThreadApiV2;
import ua.com.wl.dlp.data.api.errors.ErrorsMapper;
import ua.com.wl.dlp.domain.interactors.ThreadsInteractor;
import ua.com.wl.dlp.domain.interactors.impl.ThreadsInteractorImpl;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InteractorsModule_ProvideThreadsInteractorFactory implements Factory<ThreadsInteractor> {
  public final ApiModule_ProvideErrorsMapperFactory errorsMapperProvider;

  public final ApiModule_ProvidesThreadApiV2Factory threadApiProvider;

  /**
   * The module argument is accepted but not stored; only the two providers are kept for get().
   */
  public InteractorsModule_ProvideThreadsInteractorFactory(InteractorsModule module,
      ApiModule_ProvideErrorsMapperFactory errorsMapperProvider, ApiModule_ProvidesThreadApiV2Factory threadApiProvider) {
    this.errorsMapperProvider = errorsMapperProvider;
    this.threadApiProvider = threadApiProvider;
  }

  @Override
  public ThreadsInteractor get() {
    ErrorsMapper errorsMapper = (ErrorsMapper) errorsMapperProvider.get();
    ThreadApiV2 threadApi = (ThreadApiV2) threadApiProvider.get();
    // A fresh ThreadsInteractorImpl comes back on every call, so a caller that needs one shared
    // instance must keep it.
    return new ThreadsInteractorImpl(errorsMapper, threadApi);
  }
}
