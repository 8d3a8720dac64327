package ua.com.wl.core.di.modules.data

import dagger.Module

/**
 * The app's shared preferences. The bindings are made by its
 * PreferencesModule_* factories.
 */
@Module
class PreferencesModule
