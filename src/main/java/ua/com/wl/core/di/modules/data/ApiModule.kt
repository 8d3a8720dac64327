package ua.com.wl.core.di.modules.data

import dagger.Module

/**
 * Network: Gson, OkHttp with its interceptors, Retrofit and the API interfaces. The bindings are made by its
 * ApiModule_* factories.
 */
@Module
class ApiModule
