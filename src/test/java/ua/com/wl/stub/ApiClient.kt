/*
 * Builds the app's Retrofit client outside the app component by chaining Dagger's generated module
 * factories by hand. Each factory's get calls its module method with the values its providers
 * give, so the single get at the end builds the interceptors, the OkHttp client and Retrofit in
 * turn. The configurator and auth store are shared through providers that return these same
 * instances.
 */
package ua.com.wl.stub

import android.app.Application
import dagger.internal.InstanceFactory
import javax.inject.Provider
import retrofit2.Retrofit
import ua.com.wl.core.di.modules.data.ApiModule
import ua.com.wl.core.di.modules.data.ApiModule_ProvideAuthInterceptorFactory
import ua.com.wl.core.di.modules.data.ApiModule_ProvideGsonFactory
import ua.com.wl.core.di.modules.data.ApiModule_ProvideLoggingInterceptorFactory
import ua.com.wl.core.di.modules.data.ApiModule_ProvideOkHttpClientFactory
import ua.com.wl.core.di.modules.data.ApiModule_ProvideRetrofitFactory
import ua.com.wl.core.di.modules.data.AppModule
import ua.com.wl.core.di.modules.data.AppModule_ProvideContextFactory
import ua.com.wl.core.di.modules.data.AppOnlyModule
import ua.com.wl.core.di.modules.data.AppOnlyModule_ProvideChuckerInterceptorFactory
import ua.com.wl.core.di.modules.data.AppOnlyModule_ProvideIsDebugFactory
import ua.com.wl.core.di.modules.data.AppOnlyModule_ProvideIsInternalFactory
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.store.AuthDataStore

/**
 * The app's Retrofit client as its data module factories build it, with DLP_HOST_URL pointed at
 * [hostUrl] (the stub backend).
 */
class ApiClient(app: Application, hostUrl: String) {
    val context = AppModule_ProvideContextFactory(AppModule(), InstanceFactory.create(app) as InstanceFactory<Application>)
    /**
     * Properties initialise in declaration order, so the host is set here before Retrofit is built
     * at the last property.
     */
    val configurator = Configurator(app).apply { properties["DLP_HOST_URL"] = hostUrl }
    val authDataStore = AuthDataStore(app)
    val gson = ApiModule_ProvideGsonFactory(ApiModule())
    private val configuratorProvider = Provider { configurator }
    private val okHttp = ApiModule_ProvideOkHttpClientFactory(
        ApiModule(),
        ApiModule_ProvideAuthInterceptorFactory(ApiModule(), configuratorProvider) { authDataStore },
        ApiModule_ProvideLoggingInterceptorFactory(ApiModule(), AppOnlyModule_ProvideIsDebugFactory(AppOnlyModule())),
        AppOnlyModule_ProvideIsInternalFactory(AppOnlyModule()),
        AppOnlyModule_ProvideChuckerInterceptorFactory(AppOnlyModule(), context)
    )
    val retrofit: Retrofit = ApiModule_ProvideRetrofitFactory(ApiModule(), gson, configuratorProvider, okHttp).get()
}
