package ua.com.wl.presentation.screens.feedback.correspondence.thread;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Declares no fields or methods, so it injects nothing into ThreadFragment.
 */
@QualifierMetadata
@DaggerGenerated
public final class ThreadFragment_MembersInjector implements MembersInjector<ThreadFragment> {

}
