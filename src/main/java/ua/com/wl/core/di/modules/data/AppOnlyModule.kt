package ua.com.wl.core.di.modules.data

import dagger.Module

/**
 * Values fixed by this application build (build name, debug and internal flags, Chucker). The bindings are made by its
 * AppOnlyModule_* factories.
 */
@Module
class AppOnlyModule
