package ua.com.wl.core.di.modules.data

import dagger.Module

/**
 * The application's context, settings and platform services. The bindings are made by its
 * AppModule_* factories.
 */
@Module
class AppModule
