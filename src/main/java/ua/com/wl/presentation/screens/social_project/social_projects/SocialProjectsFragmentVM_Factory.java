/*
 * Builds SocialProjectsFragmentVM instances for dependency injection from two stored sources: an
 * Application instance factory and an interactor provider.
 */
package ua.com.wl.presentation.screens.social_project.social_projects;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SocialProjectsFragmentVM_Factory implements Factory<SocialProjectsFragmentVM> {
  public final InstanceFactory<Application> contextFactory;

  public final Provider<SocialProjectInteractor> socialProjectInteractorProvider;

  public SocialProjectsFragmentVM_Factory(InstanceFactory<Application> contextFactory,
      Provider<SocialProjectInteractor> socialProjectInteractorProvider) {
    this.contextFactory = contextFactory;
    this.socialProjectInteractorProvider = socialProjectInteractorProvider;
  }

  @Override
  public SocialProjectsFragmentVM get() {
    // Each get() creates a new view model, passing the Application first and the interactor
    // second, as the constructor expects. No Bundle is involved, unlike the factories that build
    // view models through create(Bundle).
    return new SocialProjectsFragmentVM(contextFactory.get(), socialProjectInteractorProvider.get());
  }
}
