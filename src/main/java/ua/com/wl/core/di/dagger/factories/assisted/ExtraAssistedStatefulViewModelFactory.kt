package ua.com.wl.core.di.dagger.factories.assisted

/**
 * The factory of one kind of view model that keeps saved state; no screen registers one yet.
 */
interface ExtraAssistedStatefulViewModelFactory
