/*
 * Declares the Dagger subcomponent and its factory that inject dependencies into each
 * ThreadFragment instance it is handed, through dagger-android's AndroidInjector.
 */
package ua.com.wl.core.di.modules.presentation;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import ua.com.wl.presentation.screens.feedback.correspondence.thread.ThreadFragment;

@dagger.Module
public abstract class MainFragmentsModule_ContributeThreadFragment {
  @Subcomponent
  public interface ThreadFragmentSubcomponent extends AndroidInjector<ThreadFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ThreadFragment> {}
  }
}
