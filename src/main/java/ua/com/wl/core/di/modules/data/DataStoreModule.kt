package ua.com.wl.core.di.modules.data

import dagger.Module

/**
 * The DataStores (auth tokens, business info, paging keys, schedule warnings). The bindings are made by its
 * DataStoreModule_* factories.
 */
@Module
class DataStoreModule
