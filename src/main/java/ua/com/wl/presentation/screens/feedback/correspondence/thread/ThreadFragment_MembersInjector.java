/*
 * Fills ThreadFragment's viewModelFactories field from a provider. injectMembers must run on the
 * fragment before the fragment reads that field; until then the field keeps its prior value.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import ua.com.wl.core.di.dagger.factories.ViewModelFactories;

/**
 * Injects the view-model factories into ThreadFragment.
 */
@QualifierMetadata
@DaggerGenerated
public final class ThreadFragment_MembersInjector implements MembersInjector<ThreadFragment> {
  private final Provider<ViewModelFactories> viewModelFactoriesProvider;

  public ThreadFragment_MembersInjector(Provider<ViewModelFactories> viewModelFactoriesProvider) {
    this.viewModelFactoriesProvider = viewModelFactoriesProvider;
  }

  @Override
  public void injectMembers(ThreadFragment instance) {
    // Each call asks the provider again, so injecting the same fragment twice may replace the
    // field's earlier value.
    instance.viewModelFactories = viewModelFactoriesProvider.get();
  }
}
