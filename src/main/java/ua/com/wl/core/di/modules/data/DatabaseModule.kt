package ua.com.wl.core.di.modules.data

import dagger.Module

/**
 * The Room database, on disk and in memory. The bindings are made by its
 * DatabaseModule_* factories.
 */
@Module
class DatabaseModule
