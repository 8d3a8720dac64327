package ua.com.wl.core.di.modules.domain

import dagger.Module

/**
 * The interactors of the domain layer. The bindings are made by its InteractorsModule_*
 * factories.
 */
@Module
class InteractorsModule
